/*
 * Scrollable card that shows a WritingData (content, title, author, description) over either a
 * mirrored background resource or a picture file, styled from AppSettings. initViews inflates the
 * layout and finds the child views once per constructor. setWriting fills in a missing poem and
 * then calls updateViews, which uses the current type to pick the image and runs the size,
 * gravity, margin, color and author-visibility steps. The type must be set before setWriting or
 * updateViews for it to apply; the two-argument constructor draws with type 0.
 */
package com.elvilin.poetrycommon.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import poetry.common.core.AppSettings;
import poetry.common.core.R;
import poetry.common.core.db.PoemFactory;
import poetry.common.core.model.WritingData;
import poetry.common.core.util.DimenUtils;
import poetry.common.core.util.StringUtils;

public class ShareView extends ScrollView {

    private WritingData writing;

    /**
     * Chooses how picturePath is read in updateViews: 0 and 1 as listed there, any other value as
     * a picture file.
     */
    private int type;

    private TextView titleView;
    private TextView textView;
    private TextView authorView;
    private TextView descView;
    private MirrorLoaderView backgroundView;
    private ImageView pictureView;

    private Context context;

    public ShareView(Context context, WritingData writing) {
        super(context);
        this.context = context;
        initViews();
        setWriting(writing);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Stretches the inflated content to at least the scroll view's height when it is shorter.
        setFillViewport(true);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_share, this);
        backgroundView = (MirrorLoaderView)findViewById(R.id.background_view);
        pictureView = (ImageView)findViewById(R.id.picture_view);
        // Both image layers get the same 540 dp minimum height so the card keeps a fixed minimum
        // size whatever the image.
        backgroundView.setMinimumHeight(DimenUtils.dp(540));
        pictureView.setMinimumHeight(DimenUtils.dp(540));
        titleView = (TextView)findViewById(R.id.title);
        textView = (TextView)findViewById(R.id.text);
        authorView = (TextView)findViewById(R.id.author);
        descView = (TextView)findViewById(R.id.desc);
    }

    public void updateViews() {
        // A numeric picturePath is an index into AppSettings.backgroundIds; anything else is a
        // file path. Type 0 uses the picture file when not numeric, type 1 falls back to
        // background index 0, and the default branch shows the built-in drawable when the path is
        // empty. Cases match by value, so default being above case 1 changes nothing.
        switch (type) {
            case 0:
                if(!StringUtils.isNumeric(writing.picturePath))
                    pictureView.setImageDrawable(new BitmapDrawable(getResources(), writing.picturePath));
                else
                    backgroundView.setDrawableId(AppSettings.backgroundIds[Integer.parseInt(writing.picturePath)]);
                break;
            default:
                if(TextUtils.isEmpty(writing.picturePath))
                    pictureView.setImageResource(R.drawable.zuibaichi);
                else
                    pictureView.setImageDrawable(new BitmapDrawable(getResources(), writing.picturePath));
                break;
            case 1:
                if(StringUtils.isNumeric(writing.picturePath))
                    backgroundView.setDrawableId(AppSettings.backgroundIds[Integer.parseInt(writing.picturePath)]);
                else
                    backgroundView.setDrawableId(AppSettings.backgroundIds[0]);
        }
        textView.setText(writing.content);
        // Falls back to the poem's title, which setWriting fills in first when poem is null.
        titleView.setText(TextUtils.isEmpty(writing.title) ? writing.poem.title : writing.title);
        authorView.setText(TextUtils.isEmpty(writing.author) ? AppSettings.defaultAuthor() : writing.author);
        // Hides the description entirely when empty so it takes no space.
        if(TextUtils.isEmpty(writing.desc)) {
            descView.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
            descView.setText(writing.desc);
        }
        updateTextSize();
        updateGravity();
        updateMargin();
        updateTextColor();
        updateAuthorVisibility();
    }

    public void updateAuthorVisibility() {
        authorView.setVisibility(AppSettings.isAuthorVisible(context) ? VISIBLE : GONE);
    }

    public void updateTextColor() {
        int color = AppSettings.Theme.getTextColor(AppSettings.getThemeId(context));
        textView.setTextColor(color);
        titleView.setTextColor(color);
        authorView.setTextColor(color);
        descView.setTextColor(color);
    }

    public void updateGravity() {
        textView.setGravity(AppSettings.isCenterAligned(context) ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
    }

    /**
     * The cast requires textView's parent in the layout to be a LinearLayout; the new params are
     * set again so the margin takes effect.
     */
    public void updateMargin() {
        int margin = AppSettings.getLeftMargin(context);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.leftMargin = margin;
        textView.setLayoutParams(layoutParams);
    }

    /**
     * Title is 2 larger and author and description 2 smaller than the body, e.g. 16 gives 18 and
     * 14.
     */
    public void updateTextSize() {
        int size = AppSettings.getTextSize(context);
        textView.setTextSize(size);
        titleView.setTextSize(size + 2);
        authorView.setTextSize(size - 2);
        descView.setTextSize(size - 2);
    }

    public MirrorLoaderView getBackgroundView() {
        return backgroundView;
    }

    public ImageView getPictureView() {
        return pictureView;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWriting(WritingData writing) {
        this.writing = writing;
        // Creates the poem from poemId when missing so the title fallback in updateViews has a
        // poem to read.
        if(this.writing.poem == null)
            this.writing.poem = PoemFactory.createPoem(writing.poemId);
        updateViews();
    }
}
