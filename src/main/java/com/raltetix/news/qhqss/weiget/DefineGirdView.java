package com.raltetix.news.qhqss.weiget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A GridViewForScroll under the name its layouts use.
 */
public class DefineGirdView extends GridViewForScroll {

    public DefineGirdView(Context context) {
        super(context);
    }

    public DefineGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
