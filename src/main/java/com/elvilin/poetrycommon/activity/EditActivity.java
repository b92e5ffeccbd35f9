/*
 * Edits one writing tied to a former across three tabbed fragments: text, paper and album.
 * onCreate takes the former and writing from the intent or from the saved state, fills defaults
 * and records the starting title and content. Tab icons call switchTab, which tracks currentIndex
 * and swaps the matching fragment into the container. Leaving the screen saves through onPause
 * only when the title or content changed, while the done button always saves and hands the writing
 * to ShareActivity.
 */
package com.elvilin.poetrycommon.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import poetry.common.core.AppSettings;
import poetry.common.core.BaseActivity;
import poetry.common.core.Config;
import poetry.common.core.R;
import poetry.common.core.db.PoemFactory;
import poetry.common.core.db.WritingFactory;
import poetry.common.core.model.Former;
import poetry.common.core.model.WritingData;
import poetry.common.core.fragment.AlbumFragment;
import poetry.common.core.fragment.PaperFragment;
import poetry.common.core.fragment.TextFragment;
import poetry.common.core.util.DimenUtils;
import poetry.common.core.util.ImageUtils;
import poetry.common.core.util.StringUtils;

import com.elvilin.poetrycommon.view.TouchEffectImageView;

import java.io.File;
import java.util.ArrayList;

public class EditActivity extends BaseActivity {
	private int currentIndex = 0;// 当前显示的fragment的索引
	/**
	 * Holds the fragments in tab order, so indexes 0, 1 and 2 match the values of currentIndex and
	 * the switchTab argument.
	 */
	ArrayList<Fragment> fragments = new ArrayList<>();
	TextFragment textFragment;
	PaperFragment paperFragment;
	AlbumFragment albumFragment;
	public Former former;
	public WritingData writing;

	// 记录初始内容，在onPause时比较
	private String originalContent;
	private String originalTitle;

	@Override
	protected void onPause() {
		super.onPause();
		saveIfChanged();
	}

	/**
	 * Asks the visible paper or album fragment to save, and the text fragment every time, then
	 * writes the writing only when a non-empty title or content differs from what onCreate
	 * recorded. Emptying the title or content by itself does not cause a save.
	 */
	private void saveIfChanged() {
		if (currentIndex == 1)
			paperFragment.save();
		else if (currentIndex == 2)
			albumFragment.save();
		textFragment.save();
		String newContent = writing.content;
		String newTitle = writing.title;
		// The pattern matches a literal backslash followed by n, so those two-character sequences
		// are ignored: content made of a, backslash, n, b compares equal to an original of ab.
		if ((!StringUtils.isEmpty(newContent) && !newContent.replaceAll("\\\\n", "").equals(originalContent.replaceAll("\\\\n", ""))) || (!StringUtils.isEmpty(newTitle) && !newTitle.equals(originalTitle))) {
			saveWriting();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.w(TAG, "onCreate" + (savedInstanceState == null));
		setContentView(R.layout.activity_edit);

		if (savedInstanceState == null) {
			former = (Former) getIntent().getSerializableExtra("former");
			writing = (WritingData) getIntent().getSerializableExtra("writing");
		} else {
			former = (Former) savedInstanceState.getSerializable("former");
			writing = (WritingData) savedInstanceState.getSerializable("writing");
		}

		// With no writing passed in, a new one is built for the given former, so former must be
		// present in that case; its id is the millisecond clock cast to int.
		if (writing == null) {
			writing = new WritingData();
			writing.id = (int) System.currentTimeMillis();
			writing.formerId = former.id;
			writing.picturePath = "0";
			writing.former = former;
		} else {
			// An existing writing supplies its own former, falling back to a lookup by formerId
			// when the embedded one is null.
			former = writing.former;
			if (former == null)
				former = PoemFactory.findFormer(writing.formerId);
		}
		if (TextUtils.isEmpty(writing.author))
			writing.author = AppSettings.getAuthor();
		if (TextUtils.isEmpty(writing.title))
			writing.title = former.name;
		// The originals are taken after prepare, so saveIfChanged compares against the prepared
		// values rather than the raw extras.
		WritingFactory.prepare(writing);
		originalContent = writing.content;
		originalTitle = writing.title;//生成初始值

		getBackButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishEditing();
			}
		});
		setupTitleBar();
		ImageView doneView = new TouchEffectImageView(context, null);
		doneView.setImageResource(R.drawable.done);
		doneView.setScaleType(ImageView.ScaleType.FIT_XY);
		addRightView(doneView, new ViewGroup.LayoutParams(50, 50));

		doneView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike saveIfChanged, only the visible fragment saves here, and the writing is
				// then saved unconditionally.
				if (currentIndex == 1)
					paperFragment.save();
				else if (currentIndex == 2)
					albumFragment.save();
				else if (currentIndex == 0)
					textFragment.save();
				saveWriting();

				// Cleared after saveWriting has had its chance to write the image and before the
				// writing goes into the intent; finish still leads to onPause, where saveIfChanged
				// runs with no bitmap left.
				writing.bitmap = null;
				Intent it = new Intent(context, ShareActivity.class);
				it.putExtra("writing", writing);
				startActivity(it);
				finish();
			}
		});
		initTabs();
	}

	private void initTabs() {
		final ImageView editImage = new TouchEffectImageView(context, null); // 文字
		editImage.setScaleType(ImageView.ScaleType.FIT_XY);
		editImage.setImageResource(R.drawable.layout_bg_edit_selected);
		final ImageView paperImage = new TouchEffectImageView(context, null); // 纸张
		paperImage.setScaleType(ImageView.ScaleType.FIT_XY);
		paperImage.setImageResource(R.drawable.layout_bg_paper);
		final ImageView albumImage = new TouchEffectImageView(context, null); // 相册
		albumImage.setScaleType(ImageView.ScaleType.FIT_XY);
		albumImage.setImageResource(R.drawable.layout_bg_album);

		editImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchTab(0);
				editImage.setImageResource(R.drawable.layout_bg_edit_selected);
				paperImage.setImageResource(R.drawable.layout_bg_paper);
				albumImage.setImageResource(R.drawable.layout_bg_album);
			}
		});
		paperImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchTab(1);
				editImage.setImageResource(R.drawable.layout_bg_edit);
				paperImage.setImageResource(R.drawable.layout_bg_paper_selected);
				albumImage.setImageResource(R.drawable.layout_bg_album);
			}
		});
		albumImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchTab(2);
				editImage.setImageResource(R.drawable.layout_bg_edit);
				paperImage.setImageResource(R.drawable.layout_bg_paper);
				albumImage.setImageResource(R.drawable.layout_bg_album_sel);
			}
		});

		// One params object is shared by all three icons: 40 by 45 dp with a 20 pixel left margin.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.getInstance().dpToPx(40.0), DimenUtils.getInstance().dpToPx(45.0));
		params.leftMargin = 20;
		addTabView(editImage, params);
		addTabView(paperImage, params);
		addTabView(albumImage, params);

		textFragment = new TextFragment();
		paperFragment = new PaperFragment();
		albumFragment = new AlbumFragment();
		fragments.clear();
		fragments.add(textFragment);
		fragments.add(paperFragment);
		fragments.add(albumFragment);
		// currentIndex is 0 on every new instance, so the text tab is shown first, matching the
		// selected edit icon set above.
		switchTab(currentIndex);
	}

	private void saveWriting() {
		// The image is written only when there is both an image path and a bitmap. Afterwards
		// picturePath holds the absolute path of the written jpg.
		if (!StringUtils.isNullOrEmpty(writing.picturePath) && writing.bitmap != null) {// 需要保存图片
			File imageFile = new File(Config.imageDir, writing.bitmap.hashCode() + ".jpg");
			ImageUtils.saveImage(writing.bitmap, imageFile);
			writing.picturePath = imageFile.getAbsolutePath();
		}
		WritingFactory.saveWriting(writing);
	}

	public void switchTab(int index) {
		currentIndex = index;
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.fragment_container, fragments.get(index));
		// Each switch is added to the back stack, but onBackPressed here finishes the activity
		// instead of popping it.
		ft.addToBackStack(null);
		ft.commit();
	}

	@Override
	public void onBackPressed() {
		finishEditing();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("former", former);
		outState.putSerializable("writing", writing);
		super.onSaveInstanceState(outState);
		Log.w(TAG, "onSaveInstanceState" + (former == null) + (writing == null));
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Log.w(TAG, "onRestoreInstanceState" + (former == null) + (writing == null));
	}

	public void finishEditing() {
		finish();
	}
}
