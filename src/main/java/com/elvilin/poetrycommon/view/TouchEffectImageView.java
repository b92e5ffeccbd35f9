/*
 * ImageView that darkens its drawable while pressed: ACTION_DOWN adds a gray multiply color filter
 * and ACTION_UP or ACTION_CANCEL removes it, with move events left as they are.
 */
package com.elvilin.poetrycommon.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 描述：ImageView touch事件图像高亮
 *
 */
public class TouchEffectImageView extends ImageView {

    /**
     * Gates the highlight; it starts true and only onTouchEvent reads it.
     */
    private boolean enabled = true;

    public TouchEffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(enabled){
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    Drawable drawable = getDrawable();
                    if(drawable != null)
                        drawable.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    drawable = getDrawable();
                    if(drawable != null)
                        drawable.mutate().clearColorFilter();
                    break;
            }
        }
        // The event still goes to ImageView, so click handling works as before.
        return super.onTouchEvent(event);
    }
}
