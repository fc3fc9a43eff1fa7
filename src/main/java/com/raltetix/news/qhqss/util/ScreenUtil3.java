package com.raltetix.news.qhqss.util;

import android.app.Activity;
import android.content.Context;

/**
 * Screen width, dp conversion and full screen, handed on to ScreenUtil2, DensityUtil and
 * StatusBarUtil.
 */
public class ScreenUtil3 {
    public static int getScreenWidth(Activity activity) {
        return ScreenUtil2.getScreenWidth(activity);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static void setFullScreen(Activity activity) {
        StatusBarUtil.setFullScreen(activity);
    }
}
