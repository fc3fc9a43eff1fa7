/*
 * Fetches a floating banner description from the server, parses the JSON into a BannerIcon,
 * resolves its display flags against HzSDKBean defaults, loads its icon and hands the result to
 * FloatViewManager on the Handler's thread. show starts a worker thread for the request, parsing
 * and download, then posts a Message code: 1 or 3 means an image is ready, 2 means loading failed,
 * 4 means there is no icon. The Handler turns that code into a floating view, a view inside a
 * container, a web page or a toast. The parsed banner field is shared between the worker thread
 * and the Handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.httpClient.HzSDKHttpRequest;
import com.pelnovik.hezisdk.listener.HzSDKListener;
import com.pelnovik.hezisdk.utils.HzSDKFileUtils;
import com.pelnovik.hezisdk.utils.HzSDKImageLoader;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerIcon {

    public String action;

    public String iconUrl;

    /**
     * Code read by show: 0 loads a 100x100 bitmap and allows the in-container view, 1 loads with
     * 0,0 size arguments, and 2 with no icon URL opens the action page directly.
     */
    public int iconSize = 0;

    public int iconStay;

    public int iconRight;

    public int iconTop;

    public int width;

    public int height;

    public String screen;

    // 0 否，1 是，2 使用HzSDKBean中的设置
    public int hidden = 2;

    /**
     * Same three-way setting as hidden; show resolves it into iconAutoPullOver.
     */
    public int beside = 2;

    /**
     * Same three-way setting as hidden; show resolves it into iconAutoTransparent.
     */
    public int transparent = 2;

    /**
     * Final on/off values, written by show's worker thread from hidden, beside and transparent
     * before the icon is displayed.
     */
    public boolean iconAutoHidden;

    public boolean iconAutoPullOver;

    public boolean iconAutoTransparent;

    /**
     * Text after the last dot of iconUrl; "gif" selects the GIF download path in show.
     */
    public String extension;

    public HzSDKListener listener;

    private HzSDKHttpRequest httpRequest;

    /**
     * Written by the worker thread in show with a new object from parseBanner, never this, and
     * read by the Handler when the message arrives.
     */
    private BannerIcon banner = null;

    private final int retryCount = 4;

    private final int alignment = 1;

    private final int cornerRadius = 1;

    /**
     * Returns null for empty input, or when any required key is missing or mistyped, since
     * getString and getInt throw JSONException. The beside, transparent and hidden keys are
     * optional and default to 2, which means "use the bean's setting".
     */
    public BannerIcon parseBanner(String data) {

        BannerIcon info = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);

                info = new BannerIcon();

                info.action = jsonObject.getString("action");
                info.iconUrl = jsonObject.getString("icon");
                info.iconStay = jsonObject.getInt("icon_stay");
                info.iconTop = jsonObject.getInt("icon_top");
                info.iconRight = jsonObject.getInt("icon_right");
                info.screen = jsonObject.getString("screen");
                info.iconSize = jsonObject.getInt("icon_size");
                info.width = jsonObject.getInt("width");
                info.height = jsonObject.getInt("height");

                info.beside = jsonObject.optInt("beside", 2);
                info.transparent = jsonObject.optInt("transparent", 2);
                info.hidden = jsonObject.optInt("hidden", 2);

                if (!TextUtils.isEmpty(info.iconUrl) && info.iconUrl.contains(".")) {
                    // For an icon value of "img/a.gif", lastIndexOf finds the final dot and the
                    // extension becomes "gif".
                    info.extension = info.iconUrl.substring(info.iconUrl.lastIndexOf(".") + 1, info.iconUrl.length());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.logInfo("HdhzSDK_banner parseError", " " + e);
                info = null;
            }
        }
        return info;
    }


    /**
     * 显示悬浮广告
     *
     * @param context   ：activity
     * @param index     ：指定放在某个View的索引位置
     * @param container ：放在某个View
     */
    public void show(final Context context, final ViewGroup container, final int index, final boolean translucent, final HzSDKBean bean) {
        if (context == null) {
            LogUtil.logInfo("hdhzSdk", "activity is destroy!");
        }
        // bean must be non-null; its listener is cached before any network work starts.
        listener = bean.getListener();

        // 网络请求
        httpRequest = new HzSDKHttpRequest(context);
        //使用handler更新UI
        final Handler mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1 || msg.what == 3) {  // 成功展示图片
                    // With no container, or any iconSize other than 0, the icon is shown as a free
                    // floating view instead of being placed inside the container.
                    if (container != null && banner.iconSize == 0) {
                        FloatViewManager.getInstance().showViewFloat(context, (Bitmap) msg.obj, container, index, translucent, banner, listener);
                    } else {
                        FloatViewManager.getInstance().showFloat(context, (Bitmap) msg.obj, banner, listener);
                    }
                } else if (msg.what == 4) { // 没有图标，直接打开Web
                    FloatViewManager.getInstance().openWebView(context, banner.action, listener);
                } else if (context != null) {
                    Toast.makeText(context, "can not resolve the icon", Toast.LENGTH_SHORT).show();
                }

            }
        };
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String data = httpRequest.requestBanner(bean);
                    banner = parseBanner(data);
                    // A non-empty response that fails to parse is saved through HzSDKFileUtils and
                    // nothing is shown. An empty response leaves banner null, so the field access
                    // below throws and the catch at the end ends the run silently.
                    if (banner == null && !TextUtils.isEmpty(data)) {
                        HzSDKFileUtils fileUtils = new HzSDKFileUtils(context);
                        fileUtils.saveData(data);
                        return;
                    }

                    SharedPrefs.putString(context, "uid", bean.getUserName());
                    SharedPrefs.putString(context, "mobile", bean.getMobile());

                    // Each flag resolves the same way: 0 gives false, 1 gives true, and anything
                    // else, such as the default 2, takes the HzSDKBean value. For example, a
                    // response with no "beside" key gives iconAutoPullOver =
                    // bean.isIconAutoPullOver().
                    if (banner.beside == 0) {
                        banner.iconAutoPullOver = false;
                    } else if (banner.beside == 1) {
                        banner.iconAutoPullOver = true;
                    } else {
                        banner.iconAutoPullOver = bean.isIconAutoPullOver();
                    }

                    if (banner.transparent == 0) {
                        banner.iconAutoTransparent = false;
                    } else if (banner.transparent == 1) {
                        banner.iconAutoTransparent = true;
                    } else {
                        banner.iconAutoTransparent = bean.isIconAutoTransparent();
                    }

                    if (banner.hidden == 0) {
                        banner.iconAutoHidden = false;
                    } else if (banner.hidden == 1) {
                        banner.iconAutoHidden = true;
                    } else {
                        banner.iconAutoHidden = bean.isIconAutoHidden();
                    }

                    if (!TextUtils.isEmpty(banner.iconUrl)) {
                        HzSDKImageLoader imageLoader = new HzSDKImageLoader(context);
                        // In the GIF path, success depends on the stream, not the bitmap: the GIF
                        // is saved to a file and a still bitmap is decoded only for iconSize 1.
                        // Code 3 can therefore carry a null bitmap.
                        if (!TextUtils.isEmpty(banner.extension) && banner.extension.equals("gif")) {
                            InputStream inputStream = imageLoader.getInputStream(banner.iconUrl);
                            HzSDKFileUtils fileUtils = new HzSDKFileUtils(context);
                            fileUtils.saveGif(inputStream, banner);
                            Bitmap iconBitmap = null;
                            if (banner.iconSize == 1) {
                                iconBitmap = imageLoader.loadBitmap(banner.iconUrl, 0, 0);
                            }
                            Message msg = new Message();
                            if (inputStream != null) {
                                msg.what = 3;
                                msg.obj = iconBitmap;
                            } else {
                                msg.what = 2;
                            }
                            mainHandler.sendMessage(msg);
                        } else {
                            Bitmap iconBitmap = null;
                            // A static image is decoded at 0,0 for iconSize 1 and at 100,100 for
                            // iconSize 0. Any other size leaves the bitmap null and posts code 2.
                            if (banner.iconSize == 1) {
                                iconBitmap = imageLoader.loadBitmap(banner.iconUrl, 0, 0);
                            } else if (banner.iconSize == 0) {
                                iconBitmap = imageLoader.loadBitmap(banner.iconUrl, 100, 100);
                            }

                            Message msg = new Message();
                            if (iconBitmap != null) {
                                msg.what = 1;
                                msg.obj = iconBitmap;
                            } else {
                                msg.what = 2;
                            }
                            mainHandler.sendMessage(msg);
                        }
                    } else if (banner.iconSize == 2) {
                        mainHandler.obtainMessage(4).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }


    /**
     * Dismisses through the shared FloatViewManager, whether or not a show call displayed
     * anything.
     */
    public void destroy() {
        FloatViewManager.getInstance().dismiss();
    }


}
