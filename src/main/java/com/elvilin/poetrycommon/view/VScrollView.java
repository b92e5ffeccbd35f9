/*
 * ScrollView with an elastic edge effect: at the top or bottom, finger moves shift the first child
 * by 40% of the finger distance, and on release a Handler loop moves the child back to zero in 5
 * ms steps. onInterceptTouchEvent records the down position, handleTouchMove does the drag and
 * starts the return, and startFling sets the step size. scrolling links them: release sets it, and
 * a new edge drag clears it, which stops the loop.
 */
package com.elvilin.poetrycommon.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 描述：纵向Fling的ScrollView
 */
public class VScrollView extends ScrollView {

    /**
     * The first child, taken in onFinishInflate; while it is null touches go straight to
     * ScrollView.
     */
    private View contentView;
    private int scrollOffset = 0;
    private boolean scrolling = false;
    private int speed = 0;

    public VScrollView(Context context) {
        super(context);
    }

    public VScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float lastY;

    @SuppressLint("HandlerLeak")
    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick moves the offset toward zero by speed and clamps it to zero once it would
            // cross, then queues the next tick; the loop ends at zero or when a new drag clears
            // scrolling.
            if (scrollOffset != 0 && scrolling) {
                scrollOffset -= speed;
                if (speed < 0 && scrollOffset > 0 || speed > 0
                        && scrollOffset < 0) {
                    scrollOffset = 0;
                }
                contentView.scrollTo(0, scrollOffset);
                sendEmptyMessageDelayed(0, 5);
            }
        }
    };

    private void startFling() {
        scrollOffset = contentView.getScrollY();
        // A tenth of the offset per tick, at least 1 in the right direction, e.g. -150 gives -15
        // and returns in 10 ticks, about 50 ms; an offset of 5 gives speed 1.
        speed = scrollOffset / 10;
        if (speed == 0) {
            speed = scrollOffset < 0 ? -1 : 1;
        }
        scrollHandler.sendEmptyMessage(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {//记录最后一次触摸屏幕的Y坐标
        // The down event may be taken here before onTouchEvent sees it, so this gives the first
        // move a starting point.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            lastY = ev.getY();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentView == null) {
            return super.onTouchEvent(event);
        }
        handleTouchMove(event);
        return super.onTouchEvent(event);
    }

    private void handleTouchMove(MotionEvent event) {
        float y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                y = event.getY();
                // Positive when the finger moves up.
                int deltaY = (int) (lastY - y);
                lastY = y;
                if (isAtEdge()) {
                    int scrollY = contentView.getScrollY();
                    // The child is only dragged while its offset is inside ±200 px; the 0.4 factor
                    // damps it, e.g. a 50 px finger move shifts it 20 px.
                    if (scrollY < 200 && scrollY > -200) {
                        contentView.scrollBy(0, (int) (deltaY * 0.4f));
                        scrolling = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (contentView.getScrollY() != 0) {
                    scrolling = true;
                    startFling();
                }
                break;
        }
    }

    private boolean isAtEdge() {
        // An edge is the top (0) or the bottom, where the scroll range is the child's height minus
        // this view's height.
        int maxScrollY = contentView.getMeasuredHeight() - this.getHeight();
        int scrollY = getScrollY();
        return scrollY == 0 || scrollY == maxScrollY;
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }
}
