package com.raltetix.news.qhqss.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.raltetix.news.config.R;

/**
 * Page dots under a ViewPager: one dot per page in the given layout, the current page's dot
 * highlighted and following the pager.
 */
public class DotIndicatorUtil {

    public static void setup(Context context, ViewPager pager, final LinearLayout dotLayout, int pageCount) {
        dotLayout.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (6 * density);
        int margin = (int) (3 * density);
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            dotLayout.addView(dot, params);
        }
        select(context, dotLayout, pager.getCurrentItem());
        final Context appContext = context.getApplicationContext();
        // A repeated setup replaces the listener of the previous one, kept in the layout's tag.
        if (dotLayout.getTag() instanceof ViewPager.OnPageChangeListener) {
            pager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) dotLayout.getTag());
        }
        ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(appContext, dotLayout, position);
            }
        };
        dotLayout.setTag(listener);
        pager.addOnPageChangeListener(listener);
    }

    public static void setupDots(Context context, ViewPager pager, LinearLayout dotLayout, int pageCount) {
        setup(context, pager, dotLayout, pageCount);
    }

    public static void setupIndicator(Context context, ViewPager pager, LinearLayout dotLayout, int pageCount) {
        setup(context, pager, dotLayout, pageCount);
    }

    private static void select(Context context, LinearLayout dotLayout, int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(context.getResources().getColor(i == position ? R.color.dot_indicator_selected : R.color.dot_indicator_normal));
            dotLayout.getChildAt(i).setBackgroundDrawable(dot);
        }
    }
}
