package com.raltetix.news.qhqss.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp to pixel conversion for the screen density of the context; each name callers use does the
 * same, e.g. 12 dp at density 2 gives 24 px.
 */
public class DensityUtil {
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
