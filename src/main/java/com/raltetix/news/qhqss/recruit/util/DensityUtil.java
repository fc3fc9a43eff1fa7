package com.raltetix.news.qhqss.recruit.util;

import android.content.Context;

/**
 * The recruit pages' dp to pixel conversion (value first); the work is util.DensityUtil's.
 */
public class DensityUtil {
    public static int dp2px(float dp, Context context) {
        return com.raltetix.news.qhqss.util.DensityUtil.dpToPx(context, dp);
    }
}
