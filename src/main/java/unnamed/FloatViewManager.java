/*
 * Shows one of three floating banner views, opens links in the in-app web page, and removes the
 * floats it holds. A single eager instance keeps the current floats in fields. Each show method
 * calls dismiss first, so an earlier float is taken down before a new one is built. Positions come
 * from the banner's top and right values and the screen size held by HzSdkManager.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelnovik.hezisdk.web.H5;
import com.pelnovik.hezisdk.listener.HzSDKListener;
import com.pelnovik.hezisdk.views.HzSDKBigFloatViewLayout;
import com.pelnovik.hezisdk.views.HzSDKFloatViewLayout;
import com.pelnovik.hezisdk.views.HzSDKViewFloat;

public class FloatViewManager {
    private HzSDKFloatViewLayout floatLayout;
    private HzSDKViewFloat viewFloat;
    private HzSDKBigFloatViewLayout bigFloatLayout;
    /**
     * Shared by both show methods; each call overwrites x and y before passing it on.
     */
    PointF position = new PointF();

    private FloatViewManager() {
    }

    private static final FloatViewManager instance = new FloatViewManager();

    public static synchronized FloatViewManager getInstance() {
        return instance;
    }

    public void showFloat(final Context activity, final Bitmap bitmap, final BannerIcon bannerIcon, final HzSDKListener listener) {
        if (bannerIcon == null) return;
        dismiss();

        // Size 0 selects the small float placed at a computed point; any other size uses the big
        // float, which places itself.
        if (bannerIcon.iconSize == 0) {
            position.y = bannerIcon.iconTop * (HzSdkManager.screenHeight / 86);

            int maxX;
            if (bannerIcon.extension.equals("gif")) {
                // GIF icons keep a wider right margin than other images.
                maxX = HzSdkManager.screenWidth - DeviceUtil.dp2px(35);
            } else {
                maxX = HzSdkManager.screenWidth - DeviceUtil.dp2px(22);
            }
            // iconRight scales the free width: with maxX 1000, iconRight 0 gives x 1000, 42 gives
            // 500 and 84 gives 0.
            position.x = maxX * (84 - bannerIcon.iconRight) / 84;
            floatLayout = new HzSDKFloatViewLayout(activity);
            floatLayout.setData(listener, bitmap, bannerIcon);
            floatLayout.show(position);
        } else {
            bigFloatLayout = new HzSDKBigFloatViewLayout(activity);
            bigFloatLayout.setData(bitmap, listener, bannerIcon);
            bigFloatLayout.show();
        }
    }

    public void showViewFloat(Context activity, Bitmap bitmap, ViewGroup layout, int tabHeight, boolean hasTabBarController, BannerIcon bannerIcon, final HzSDKListener listener) {
        if (bannerIcon == null) return;
        dismiss();

        if (!hasTabBarController) {
            // Without a tab bar controller, the reserved bottom height grows by 16 dp.
            tabHeight = tabHeight + DeviceUtil.dp2px(16);
        }

        int maxX;
        if (bannerIcon.extension.equals("gif")) {
            maxX = HzSdkManager.screenWidth - DeviceUtil.dp2px(70);
        } else {
            maxX = HzSdkManager.screenWidth - DeviceUtil.dp2px(45);
        }

        position.x = maxX * (84 - bannerIcon.iconRight) / 84;
        LogUtil.logInfo("current x = ", position.x + "");
        int maxHeight = HzSdkManager.screenHeight - tabHeight;
        // maxHeight / 86 is integer division: maxHeight 1750 gives a step of 20, so iconTop 10
        // puts the float at y 200.
        position.y = bannerIcon.iconTop * (maxHeight / 86);

        viewFloat = new HzSDKViewFloat(activity);
        viewFloat.setTabHeight(tabHeight);
        viewFloat.init(layout, listener, bitmap, bannerIcon);
        viewFloat.show(position);
    }

    public void openWebView(Context context, String url, HzSDKListener listener) {
        if (context == null) {
            LogUtil.logInfo("HZSDK show webview", "the activity has finish");
            return;
        }

        if (TextUtils.isEmpty(url) || !(url.contains("http://") || url.contains("https://"))) {
            Toast.makeText(context, "the url is not found", Toast.LENGTH_SHORT).show();
            return;
        }

        if (context != null) {
            boolean willOpen;
            if (listener != null) {
                // The listener can veto the page by returning false; with no listener the page
                // always opens.
                willOpen = listener.onWebViewOpen(context, url);
            } else {
                willOpen = true;
            }
            if (willOpen) {
                Intent intent = new Intent(context, H5.class);
                intent.putExtra("url", url);
                // The listener reaches the web page through a static field, set before the
                // activity starts so it is there when the page runs.
                H5.listener = listener;
                context.startActivity(intent);
            } else {
                LogUtil.logInfo("HZSDK show webview", "the open action has been stop,if you want to open,please make HzSDKListener's onWebViewOpen method return true");
            }
        }

    }

    /**
     * Each float is released only when its window manager is still known, and the two layouts only
     * while shown. Otherwise the field is kept until the next show overwrites it.
     */
    public void dismiss() {
        if (viewFloat != null && viewFloat.container != null) {
            viewFloat.dismiss();
            viewFloat = null;
        }

        if (floatLayout != null) {
            if (floatLayout.isShown()) {
                if (floatLayout.viewManager != null) {
                    floatLayout.viewManager.removeView(floatLayout);
                    DeviceUtil.recycleView(floatLayout);
                    floatLayout.viewManager = null;
                    floatLayout = null;
                }
            }
        }

        if (bigFloatLayout != null) {
            if (bigFloatLayout.isShown()) {
                if (bigFloatLayout.windowHelper.windowManager != null) {
                    bigFloatLayout.windowHelper.windowManager.removeView(bigFloatLayout);
                    DeviceUtil.recycleView(bigFloatLayout);
                    bigFloatLayout.windowHelper.windowManager = null;
                    bigFloatLayout = null;
                }
            }
        }
    }
}
