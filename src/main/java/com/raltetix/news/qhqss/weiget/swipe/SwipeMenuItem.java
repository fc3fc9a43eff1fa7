/*
 * Holds the look of one menu button as plain mutable values. Title, size, colour and background
 * are copied into a button once, when SwipeMenuListView builds a row, while the width is read
 * again each time a row is measured or swiped.
 */
package com.raltetix.news.qhqss.weiget.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a SwipeMenu: background, width in px, title, title size (sp) and colour.
 */
public class SwipeMenuItem {

    private Context context;
    private String title;
    private Drawable background;
    private int titleColor;
    /**
     * Zero or less leaves the button at its default text size.
     */
    private int titleSize;
    /**
     * Zero or less makes the row use 90 dp for this button instead.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
