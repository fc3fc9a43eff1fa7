/*
 * Gates both touch entry points of ViewPager on one flag, so while scroll is false the pager
 * neither steals gestures from its pages nor drags itself.
 */
package com.raltetix.news.qhqss.weiget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that the user cannot swipe unless setScroll(true); pages still change through
 * setCurrentItem.
 */
public class ViewPagerNoScroll extends ViewPager {
    /**
     * Starts false, so a newly built pager ignores swipes until setScroll(true).
     */
    private boolean scroll = false;

    public ViewPagerNoScroll(Context context) {
        super(context);
    }

    public ViewPagerNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scroll false the super call is skipped and false returned, so children keep every
        // gesture.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(ev);
    }
}
