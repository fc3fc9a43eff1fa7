package com.raltetix.news.qhqss.weiget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Horizontal strip of column tabs. The left and right shades show only while there are tabs
 * hidden on that side.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private View container;
    private View shadeLeft;
    private View shadeRight;
    private View moreColumnsLayout;
    private View columnLayout;
    private int screenWidth;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param container         the layout holding the tabs
     * @param moreColumnsLayout the "more columns" button beside the strip, may be null
     * @param columnLayout      the layout around strip and button, may be null
     */
    public void setup(Activity activity, int screenWidth, View container, View shadeLeft, View shadeRight,
                      View moreColumnsLayout, View columnLayout) {
        this.screenWidth = screenWidth;
        this.container = container;
        this.shadeLeft = shadeLeft;
        this.shadeRight = shadeRight;
        this.moreColumnsLayout = moreColumnsLayout;
        this.columnLayout = columnLayout;
        post(new Runnable() {
            @Override
            public void run() {
                updateShades(getScrollX());
            }
        });
    }

    public void setParam(Activity activity, int screenWidth, View container, View shadeLeft, View shadeRight,
                         View moreColumnsLayout, View columnLayout) {
        setup(activity, screenWidth, container, shadeLeft, shadeRight, moreColumnsLayout, columnLayout);
    }

    public void setupContainer(Activity activity, int screenWidth, View container, View shadeLeft, View shadeRight,
                               View moreColumnsLayout, View columnLayout) {
        setup(activity, screenWidth, container, shadeLeft, shadeRight, moreColumnsLayout, columnLayout);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades(l);
    }

    private void updateShades(int scrollX) {
        if (container == null) {
            return;
        }
        int visibleWidth = getWidth() > 0 ? getWidth() : visibleWidthFallback();
        boolean overflow = container.getWidth() > visibleWidth;
        setShade(shadeLeft, overflow && scrollX > 0);
        setShade(shadeRight, overflow && scrollX + visibleWidth < container.getWidth());
    }

    private int visibleWidthFallback() {
        int width = screenWidth;
        if (moreColumnsLayout != null && moreColumnsLayout.getVisibility() == View.VISIBLE) {
            width -= moreColumnsLayout.getWidth();
        }
        if (columnLayout != null && columnLayout.getWidth() > 0) {
            width = Math.min(width, columnLayout.getWidth());
        }
        return width;
    }

    private static void setShade(View shade, boolean visible) {
        if (shade != null) {
            shade.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
