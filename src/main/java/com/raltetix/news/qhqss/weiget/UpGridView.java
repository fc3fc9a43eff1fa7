package com.raltetix.news.qhqss.weiget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A GridViewForScroll under the name its layouts use.
 */
public class UpGridView extends GridViewForScroll {

    /**
     * This class adds nothing; both constructors pass straight to GridViewForScroll.
     */
    public UpGridView(Context context) {
        super(context);
    }

    public UpGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
