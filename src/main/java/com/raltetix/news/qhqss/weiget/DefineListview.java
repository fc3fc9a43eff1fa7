package com.raltetix.news.qhqss.weiget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ListViewForScroll under the name its layouts use.
 */
public class DefineListview extends ListViewForScroll {

    public DefineListview(Context context) {
        super(context);
    }

    public DefineListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
