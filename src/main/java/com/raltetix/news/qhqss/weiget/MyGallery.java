package com.raltetix.news.qhqss.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

/**
 * Headline gallery: a fling moves one item, auto scroll moves to the next item every few seconds,
 * and while it is touched the parent view (a list) does not take the gesture.
 */
public class MyGallery extends Gallery {

    private static final long AUTO_SCROLL_DELAY = 4000;
    private View parentView;
    private boolean autoScroll;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (autoScroll) {
                onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                postDelayed(this, AUTO_SCROLL_DELAY);
            }
        }
    };

    public MyGallery(Context context) {
        super(context);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public void startAutoScroll() {
        removeCallbacks(scrollTask);
        autoScroll = true;
        postDelayed(scrollTask, AUTO_SCROLL_DELAY);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(scrollTask);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int keyCode = e2 != null && e1 != null && e2.getX() > e1.getX()
                ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (parentView != null) {
            int action = event.getActionMasked();
            boolean touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
            if (parentView instanceof ViewGroup) {
                ((ViewGroup) parentView).requestDisallowInterceptTouchEvent(touching);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
