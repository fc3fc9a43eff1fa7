/*
 * Supplies a wheel picker with the integers from minValue to maxValue, optionally followed by one
 * text label as the last entry.
 */
package com.raltetix.news.qhqss.recruit.adapter;

import com.contrarywind.adapter.WheelAdapter;

public class WheelNumberAdapter implements WheelAdapter {
    //min - max：数字循环滚动控件
    private int minValue;
    private int maxValue;
    private String label;

    public WheelNumberAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public WheelNumberAdapter(int minValue, int maxValue, String label) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.label = label;
    }

    /**
     * With label "x", min 1 and max 3, indices 0 to 2 give 1 to 3 and index 3 gives the label.
     * Without a label, an out-of-range index returns the label field, which is then null or empty.
     */
    @Override
    public Object getItem(int i) {
        if (label == null || label.equals("")) {
            if (i >= 0 && (i < getItemsCount())) {
                return minValue + i;
            }
        } else {
            if (i >= 0 && (i < getItemsCount() - 1)) {
                return minValue + i;
            }
        }
        return label;
    }

    @Override
    public int getItemsCount() {
        if (label == null || label.length() <= 0) {
            return (maxValue - minValue) + 1;
        } else {
            return (maxValue - minValue) + 2;
        }
    }

    @Override
    public int indexOf(Object o) {
        try {
            return (Integer) o - minValue;
        } catch (Exception e) {
            return -1;
        }
    }
}
