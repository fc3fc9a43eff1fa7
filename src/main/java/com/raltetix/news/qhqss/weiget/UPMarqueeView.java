package com.raltetix.news.qhqss.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Vertical marquee: shows the views it is handed one at a time and flips upwards to the next
 * every few seconds while flipping is started.
 */
public class UPMarqueeView extends ViewFlipper {

    /**
     * This is in milliseconds between flips.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public UPMarqueeView(Context context) {
        this(context, null);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The incoming view rises from one own-height below (1 → 0) while the outgoing one rises
        // out the top (0 → -1), so both move up together over 500 ms.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** Replaces the cycled views and starts flipping when there is more than one. */
    public void setViews(List<View> views) {
        // A null list leaves the current views and flipping as they were.
        if (views == null) {
            return;
        }
        stopFlipping();
        removeAllViews();
        for (View view : views) {
            // A view can have only one parent, and addView throws IllegalStateException if it is
            // still attached elsewhere.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
        // With one view or none, flipping stays stopped.
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
