package com.raltetix.news.qhqss.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Row of segment buttons in a rounded, stroked bar; the selected segment is filled with the
 * indicator colour. A tap selects a segment and tells the listener.
 */
public class SegmentTabLayout extends LinearLayout {

    private String[] titles = new String[0];
    private int currentTab;
    private int barStrokeColor = Color.GRAY;
    private int indicatorColor = Color.GRAY;
    private int dividerColor = Color.GRAY;
    private int textSelectColor = Color.WHITE;
    private int textUnselectColor = Color.GRAY;
    private OnTabSelectListener listener;
    private final float density;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        density = getResources().getDisplayMetrics().density;
        updateBar();
    }

    public void setTabData(String[] titles) {
        this.titles = titles == null ? new String[0] : titles;
        removeAllViews();
        int padding = (int) (6 * density);
        for (int i = 0; i < this.titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setText(this.titles[i]);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean reselect = index == currentTab;
                    setCurrentTab(index);
                    if (listener != null) {
                        if (reselect) {
                            listener.onTabReselect(index);
                        } else {
                            listener.onTabSelect(index);
                        }
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (currentTab >= this.titles.length) {
            currentTab = 0;
        }
        updateTabs();
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setBarStrokeColor(int color) {
        barStrokeColor = color;
        updateBar();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        updateTabs();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        updateTabs();
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    private void updateBar() {
        GradientDrawable bar = new GradientDrawable();
        bar.setCornerRadius(4 * density);
        bar.setStroke(Math.max(1, (int) density), barStrokeColor);
        setBackgroundDrawable(bar);
        int stroke = Math.max(1, (int) density);
        setPadding(stroke, stroke, stroke, stroke);
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? textSelectColor : textUnselectColor);
            GradientDrawable background = new GradientDrawable();
            background.setColor(selected ? indicatorColor : Color.TRANSPARENT);
            if (!selected && i > 0) {
                background.setStroke(Math.max(1, (int) (density / 2)), dividerColor);
            }
            tab.setBackgroundDrawable(background);
        }
    }
}
