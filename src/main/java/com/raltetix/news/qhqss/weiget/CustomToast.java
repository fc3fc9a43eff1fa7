package com.raltetix.news.qhqss.weiget;

import android.content.Context;
import android.widget.Toast;

/**
 * Second name of ToastUtil's text toasts.
 */
public class CustomToast {
    public static Toast makeText(Context context, CharSequence text) {
        return ToastUtil.makeText(context, text);
    }

    public static Toast makeText(Context context, int resId) {
        return ToastUtil.makeText(context, resId);
    }
}
