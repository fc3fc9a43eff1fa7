/*
 * Builds Toast objects for callers to show. Several alias methods all end in the two makeText
 * overloads. A long bottom-centred warning and a custom-view reward toast are the other two kinds,
 * and the integral and icon-text aliases also return the reward toast. No method here calls show,
 * so each caller decides when the toast appears.
 */
package com.raltetix.news.qhqss.weiget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.config.R;

/**
 * Short toasts: plain text (under the names callers use), a bottom warning, and the reward toast
 * that shows an icon, what was rewarded and the points won.
 */
public class ToastUtil {
    public static Toast makeText(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * The resource overload resolves the string through the platform, so an id that is not a
     * string resource throws Resources.NotFoundException.
     */
    public static Toast makeText(Context context, int resId) {
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }

    public static Toast makeTextRes(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast makeToast(Context context, String text) {
        return makeText(context, text);
    }

    public static Toast createTextToast(Context context, int resId) {
        return makeText(context, resId);
    }

    /**
     * Long duration, pinned to the bottom centre with no offset instead of the default toast
     * position.
     */
    public static Toast createBottomWarning(Context context, int resId) {
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        return toast;
    }

    /** E.g. (icon, "每日签到", 5) shows the icon, "每日签到" and "+5积分". */
    public static Toast makeRewardToast(Context context, int iconRes, String title, int points) {
        // Inflated with no parent, so the root parameters in the layout are not applied; the view
        // is then filled and handed to a plain Toast.
        View view = LayoutInflater.from(context).inflate(R.layout.foundation_toast_reward, null);
        ((ImageView) view.findViewById(R.id.foundation_toast_icon)).setImageResource(iconRes);
        ((TextView) view.findViewById(R.id.foundation_toast_title)).setText(title);
        ((TextView) view.findViewById(R.id.foundation_toast_points)).setText("+" + points + context.getString(R.string.new_integral));
        Toast toast = new Toast(context);
        toast.setView(view);
        // Duration and centred gravity are set by hand because this toast is built with new Toast
        // and setView rather than through makeText.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    public static Toast makeIntegralToast(Context context, int iconRes, String title, int points) {
        return makeRewardToast(context, iconRes, title, points);
    }

    public static Toast makeIconText(Context context, int iconRes, String title, int points) {
        return makeRewardToast(context, iconRes, title, points);
    }
}
