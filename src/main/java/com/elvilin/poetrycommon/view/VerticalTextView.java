/*
 * TextView drawn turned a quarter turn: measure and frame size are swapped so the parent sees the
 * rotated size, while the view's own width and height stay the text's unrotated size for drawing.
 * Bottom vertical gravity in XML picks a -90° turn and is changed to top; any other gravity turns
 * 90°.
 */
package com.elvilin.poetrycommon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 描述：旋转角度为90°或270°的TextView
 *
 */
public class VerticalTextView extends TextView {

    final boolean rotate90;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int gravity = getGravity();
        // Only the vertical part is changed to TOP and the horizontal bits are kept, so text lines
        // up with the edge it was set against once turned -90°.
        if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            rotate90 = false;
        } else {
            rotate90 = true;
        }
    }

    @Override
    public void draw(Canvas c) {
        if (rotate90) {
            // Turning 90° around the origin swings content to negative x, so the canvas first
            // moves right by the on-screen width (getHeight here); the -90° case moves down by
            // getWidth instead.
            c.translate(getHeight(), 0);
            c.rotate(90);
        } else {
            c.translate(0, getWidth());
            c.rotate(-90);
        }
        // Clips to the view's bounds in rotated coordinates, within the clip already set.
        c.clipRect(0, 0, getWidth(), getHeight());
        super.draw(c);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Swapped specs measure the text as if laid out flat, then the result is swapped, e.g.
        // text 300×40 reports 40×300 to the parent.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Swaps the assigned frame back, so a 40×300 slot gives the view 300×40 and draw works in
        // text coordinates.
        return super.setFrame(l, t, l + (b - t), t + (r - l));
    }
}
