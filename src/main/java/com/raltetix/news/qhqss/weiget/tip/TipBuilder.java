/*
 * Shows a short message in a popup that is built once per builder. The chained setters only store
 * settings. show() reads the theme colour and builds the background from it at the time of the
 * call, resolves the anchor, and posts the actual display to the window's decor view. Each display
 * first dismisses the popup, then drops it below the anchor or pins it to the top centre. When
 * auto-dismiss is on, a delayed dismiss follows.
 */
package com.raltetix.news.qhqss.weiget.tip;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltetix.news.config.UserManager;

/**
 * A one-line tip (e.g. "为您更新了15条新闻") shown just below the view whose id is the position,
 * or at the top of the screen when there is no such view; in the theme colour, full width when
 * layoutFull, see-through by the alpha given, and gone by itself after two seconds when
 * autoDismiss.
 */
public class TipBuilder {
    private static final long SHOW_MILLIS = 2000;
    private final Activity activity;
    private final PopupWindow popup;
    private final TextView textView;
    /**
     * A view id, 0 unless set; when findViewById finds no view the tip goes to the top of the
     * screen.
     */
    private int position;
    private boolean layoutFull;
    /**
     * Fraction of full opacity, scaled to 0..255 in show().
     */
    private float alpha = 1f;
    private boolean autoDismiss;

    private TipBuilder(Activity activity) {
        this.activity = activity;
        textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        // Vertical padding is 8 dp and horizontal padding 16 dp; at density 3 that is 24 px and 48
        // px.
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static TipBuilder with(Activity activity) {
        return new TipBuilder(activity);
    }

    public TipBuilder setText(String text) {
        textView.setText(text);
        return this;
    }

    public TipBuilder setLayoutFull(boolean layoutFull) {
        this.layoutFull = layoutFull;
        return this;
    }

    public TipBuilder setLayoutFullWithAlpha(boolean layoutFull, Float alpha) {
        this.layoutFull = layoutFull;
        // A null alpha means fully opaque.
        this.alpha = alpha == null ? 1f : alpha;
        return this;
    }

    public TipBuilder setPosition(int position) {
        this.position = position;
        return this;
    }

    public TipBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Color.parseColor throws IllegalArgumentException when the theme colour string cannot be
        // parsed.
        int color = Color.parseColor(UserManager.getInstance().getThemeColor());
        // Only the alpha channel comes from the builder; with alpha 0.5 it is (int) 127.5 = 127.
        textView.setBackgroundColor(Color.argb((int) (255 * alpha), Color.red(color), Color.green(color), Color.blue(color)));
        popup.setWidth(layoutFull ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        final View anchor = activity.findViewById(position);
        final View root = activity.getWindow().getDecorView();
        // The display runs later on the UI thread, and only once the decor view has a window
        // token, so no popup is shown on a window that is not attached.
        root.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || root.getWindowToken() == null) {
                    return;
                }
                // Dismissing first makes a repeated show() display again with the current
                // settings.
                popup.dismiss();
                if (anchor != null && anchor.getWindowToken() != null) {
                    popup.showAsDropDown(anchor);
                } else {
                    popup.showAtLocation(root, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                if (autoDismiss) {
                    // Each auto-dismissing show posts its own timer. A timer left from an earlier
                    // show also hides whatever the popup is showing when it fires.
                    root.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, SHOW_MILLIS);
                }
            }
        });
    }

    public void dismiss() {
        // Does nothing when the tip is not showing.
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
