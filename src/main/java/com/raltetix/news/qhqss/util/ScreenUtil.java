package com.raltetix.news.qhqss.util;

import android.app.Activity;
import android.content.Context;

/**
 * Screen width and dp conversion, handed on to ScreenUtil2 and DensityUtil.
 */
public class ScreenUtil {
    public static int getScreenWidth(Activity activity) {
        return ScreenUtil2.getScreenWidth(activity);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }
}
