package com.raltetix.news.qhqss.activity.base;

import android.os.Bundle;
import android.view.MotionEvent;

import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.weiget.statusbar.TipBuilder;

/**
 * Base of the themed activities: themeColor holds the app's theme colour, initStatueBarColor
 * styles the status bar above a title view, and a swipe from the left edge across a third of the
 * screen closes the activity unless setSwipeBackEnable(false).
 */
public class BaseNewActivity extends BaseActivity {
    protected String themeColor;
    private boolean swipeBackEnable = true;
    /**
     * -1 means no swipe is in progress.
     */
    private float swipeStartX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeColor = UserManager.getThemeConfig().getThemeColor();
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /** Status bar in the given colour, with dark icons if darkFont, above the view viewId. */
    protected void initStatueBarColor(int viewId, String color, boolean darkFont) {
        TipBuilder.with(this).statusBarColor(color, 0.2f).statusBarDarkFont(darkFont).titleBar(viewId).fitsSystemWindows(false).init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            // The edge is 20 dp; at density 3.0 that is 60 px.
            float edge = 20 * getResources().getDisplayMetrics().density;
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // Only a press inside the edge starts a swipe. Moves in between are not tracked
                // and go on to the views.
                swipeStartX = ev.getX() <= edge ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && swipeStartX >= 0) {
                float width = getResources().getDisplayMetrics().widthPixels;
                swipeStartX = -1;
                // For example, at a width of 1080 px a release past 360 px closes the screen.
                // Returning true consumes the release.
                if (ev.getX() > width / 3) {
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
