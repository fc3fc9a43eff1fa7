/*
 * Collects settings through chained calls and applies them all in init, which does nothing below
 * Lollipop. The setters only store values, so all of them must come before init. init lets the
 * window draw the bar and extends a given title bar under the status bar. It then sets the icon
 * style and the colour. reset undoes the icon style and colour but leaves the layout flags and the
 * grown title bar.
 */
package com.raltetix.news.qhqss.weiget.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.raltetix.news.qhqss.util.ScreenUtil;
import com.raltetix.news.qhqss.util.StatusBarUtils;

/**
 * Status bar styling of an activity: colour, dark or light icons, and a title bar that reaches up
 * under the status bar, e.g.
 * {@code TipBuilder.with(this).statusBarColor("#ffffff", 0.2f).statusBarDarkFont(true).titleBar(R.id.top_view).fitsSystemWindows(false).init()}.
 * Where dark icons cannot be had (before Android M and off MIUI/Flyme) the colour is darkened
 * toward black by the alpha given with it, so the light icons stay readable.
 */
public class TipBuilder {
    private final Activity activity;
    /**
     * Black with alpha 0 unless statusBarColor is called.
     */
    private int color = Color.BLACK;
    private float alpha;
    private boolean darkFont;
    private int titleBarId;
    private boolean fitsSystemWindows;

    private TipBuilder(Activity activity) {
        this.activity = activity;
    }

    public static TipBuilder with(Activity activity) {
        return new TipBuilder(activity);
    }

    public TipBuilder statusBarColor(String color, float alpha) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a bad
        // colour fails here, not in init.
        this.color = Color.parseColor(color);
        this.alpha = alpha;
        return this;
    }

    public TipBuilder statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public TipBuilder titleBar(int viewId) {
        this.titleBarId = viewId;
        return this;
    }

    public TipBuilder fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int visibility = View.SYSTEM_UI_FLAG_VISIBLE;
        View titleBar = titleBarId != 0 ? activity.findViewById(titleBarId) : null;
        if (titleBar != null && !fitsSystemWindows) {
            // The content goes under the status bar and the title bar grows by its height, once.
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // The tag under titleBarId marks a title bar already grown, so a second init does not
            // add the status bar height twice.
            if (titleBar.getTag(titleBarId) == null) {
                int statusBarHeight = ScreenUtil.getStatusBarHeight(activity);
                if (statusBarHeight > 0) {
                    ViewGroup.LayoutParams params = titleBar.getLayoutParams();
                    // Only a fixed height grows: MATCH_PARENT and WRAP_CONTENT are negative and
                    // stay, while the top padding grows in every case.
                    if (params != null && params.height > 0) {
                        params.height += statusBarHeight;
                    }
                    titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                            titleBar.getPaddingRight(), titleBar.getPaddingBottom());
                }
                titleBar.setTag(titleBarId, Boolean.TRUE);
            }
        }
        // The non-short-circuit | runs both vendor calls whichever one succeeds.
        boolean darkIcons = StatusBarUtils.setMiuiDarkIcon(window, darkFont) | StatusBarUtils.setMeizuDarkIcon(window, darkFont);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M on the platform flag gives dark icons, so the darkened colour is never used
            // there.
            darkIcons = true;
            if (darkFont) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        window.getDecorView().setSystemUiVisibility(visibility);
        // Only a request for dark icons on a device that cannot show them gets the darkened
        // colour; every other case uses the colour as given.
        window.setStatusBarColor(darkFont && !darkIcons ? blendToBlack(color, alpha) : color);
    }

    /** Back to a plain black status bar with light icons. */
    public void reset() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        StatusBarUtils.setMiuiDarkIcon(window, false);
        StatusBarUtils.setMeizuDarkIcon(window, false);
        int visibility = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(visibility);
        window.setStatusBarColor(Color.BLACK);
    }

    private static int blendToBlack(int color, float alpha) {
        // E.g. white with alpha 0.2 keeps 0.8 of each channel: 255 becomes 204, giving #cccccc,
        // and the alpha channel stays as it was.
        float keep = 1 - alpha;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }
}
