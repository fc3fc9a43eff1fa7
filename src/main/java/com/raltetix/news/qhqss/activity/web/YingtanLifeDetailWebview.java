/*
 * Shows one local-life listing in a WebView, with the session token added to its address, inside a
 * title bar that has back and share buttons. onCreate reads the id and address from the intent, or
 * takes a ready model under "MODEL". Without a model it also fetches the detail, so that sharing,
 * commenting and calling have data. The WebViewClient catches a fixed comment address and tel:
 * links, and passes other links to WebLinkHandler. When a page on the listing's own host finishes
 * loading, the user's name, session and device id are handed to it through JavaScript, and after a
 * login started from a link the page reloads with the new token.
 */
package com.raltetix.news.qhqss.activity.web;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.base.BaseNewActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.bean.mine.YingtanLifeResult;
import com.raltetix.news.qhqss.fragment.gov.WebServiceFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.AppUtils;
import com.raltetix.news.qhqss.util.LoginChecker;
import com.raltetix.news.qhqss.util.PermissionHelper;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.common.ShareDialog;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 鹰潭本地生活服务详情
 */
public class YingtanLifeDetailWebview extends BaseNewActivity {

    /**
     * Plain listing address without the token. It is also compared by host in onPageFinished and
     * reused after login to rebuild urlWithToken.
     */
    private String url = "";
    private String urlWithToken = "";
    private WebView webView;
    private WebLinkHandler linkHandler;

    public static final int REQUEST_PERMISSION_CALLPHONE = 0;
    /**
     * Listing data, set from the intent or by loadDetail. While it is null, sharing and tel: links
     * do nothing and the comment link shows the cannot-comment toast.
     */
    private YingtanLifeResult.Model model;
    private LinearLayout noContentView;

    /**
     * The tel: address is kept between the link tap and the permission result, because toCall
     * reads it later.
     */
    private String telUrl;

    private ImageView shareButton;
    private SharedPreferences preferences;

    /**
     * Sent as "idx" in the detail request. It stays 0 when the intent has no "id" extra.
     */
    private int detailId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingtan_life_detail_webview_activity);

        initStatueBarColor(R.id.top_view, themeColor, false);
        if (getIntent() != null && getIntent().hasExtra("id")) {
            detailId = getIntent().getIntExtra("id", 0);
            url = getIntent().getStringExtra("url");
        }
        // A passed model wins over the "id" extra: its url replaces any url read above, and no
        // request is made.
        if (getIntent() != null && getIntent().hasExtra("MODEL")) {
            model = (YingtanLifeResult.Model) getIntent().getSerializableExtra("MODEL");
            url = model.getUrl();
        } else {
            loadDetail();
        }
        UMShareAPI.get(this);

        this.initViews();
    }

    /**
     * Fetches the listing by detailId. The result is delivered on the main thread, so it cannot
     * run before onCreate returns, and the views found in initViews are set by the time the
     * callback uses them.
     */
    private void loadDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("idx", detailId);
        RetrofitClient.getInstance(this).getCoreApi().getClassifiedAdsDetail("https://cmsapiv38.examplenews.example/api/ClassifiedAds/GetClassifiedAdsDetail", params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver(this, new RequestCallback<YingtanLifeResult.Model>() {
            @Override
            public void onSuccess(YingtanLifeResult.Model response) {
                if (response != null) {
                    model = response;
                    // An idx of 0 is taken as no such listing, so the page and share button are
                    // hidden and the empty view is shown. A null response is handled the same way.
                    if (model.getIdx() == 0) {
                        webView.setVisibility(View.GONE);
                        noContentView.setVisibility(View.VISIBLE);
                        shareButton.setVisibility(View.GONE);
                    }
                } else {
                    webView.setVisibility(View.GONE);
                    noContentView.setVisibility(View.VISIBLE);
                    shareButton.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
            }
        }));
    }

    private void initViews() {
        // titlebar
        findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
        noContentView = (LinearLayout) findViewById(R.id.no_content);
        ((TextView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shareButton = (ImageView) findViewById(R.id.share);
        shareButton.setColorFilter(Color.WHITE);
        shareButton.setOnClickListener(shareClickListener);
        // end titlebar

        // init web
        linkHandler = new WebLinkHandler(this);
        webView = (WebView) findViewById(R.id.webview);
        WebView.setWebContentsDebuggingEnabled(true);
        WebSettings settings = webView.getSettings();

        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);

        settings.setBuiltInZoomControls(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setAppCacheEnabled(false);

        // The user agent is rebuilt from the WebView's own string each time the screen opens.
        // AppUtils strips the QQ marks first and then the fixed words are added, so they appear
        // once.
        String ua = settings.getUserAgentString();
        ua = AppUtils.stripQqMarks(ua);
        ua += "examplecorp Examplenews ImageSwitcher VideoCanFullScreen SetPageShare openpageshare";
        settings.setUserAgentString(ua);
        /**
         * 加载URL时，添加TOKEN参数
         */
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            urlWithToken = url + "&Token=" + UserManager.getInstance().getSessionId();
        } else {
            urlWithToken = url + "?Token=" + UserManager.getInstance().getSessionId();
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(urlWithToken);
        }


        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // The page uses this fixed address as a comment link, and it is never loaded. It
                // opens ListCommentActivity for the listing with type "3" only when the model's
                // isComment is "0" and ensureLoggedIn returns true.
                if (url.equals("http://www.examplenews.example/")) {
                    if (model != null && "0".equals(model.getIsComment())) {
                        if (LoginChecker.ensureLoggedIn(YingtanLifeDetailWebview.this)) {
                            Intent intent = new Intent(YingtanLifeDetailWebview.this, ListCommentActivity.class);
                            intent.putExtra("Id", model.getIdx());
                            intent.putExtra("TypeValue_key", "3");
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.makeText(YingtanLifeDetailWebview.this, R.string.cannot_comment).show();
                    }
                    return true;
                    // 如果是拨打电话的 URL
                } else if (url.toLowerCase().startsWith("tel:")) {
                    // Calls are allowed only for a model whose isPut is 0; any other model shows
                    // the off-shelf toast, and with no model the tap is ignored. The scheme check
                    // lowercases the address, so "TEL:" matches too.
                    if (model != null && model.getIsPut() == 0) {
                        telUrl = url;

                        PermissionHelper.requestPermissions(YingtanLifeDetailWebview.this, REQUEST_PERMISSION_CALLPHONE,
                                new PermissionHelper.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        YingtanLifeDetailWebview.this.toCall();
                                    }

                                }, Manifest.permission.CALL_PHONE);
                    } else if (model != null) {
                        ToastUtil.makeText(YingtanLifeDetailWebview.this, R.string.be_off_shelf_cannot_call).show();
                    }
                    // Returning true in every tel: case keeps the WebView from trying to load the
                    // tel: address itself.
                    return true;
                } else {
                    // All other links go to WebLinkHandler, and its return value tells the WebView
                    // whether to skip loading.
                    return linkHandler.handleUrl(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // only a page of the notice's own host is told the user
                if (AppUtils.isSameHost(url, YingtanLifeDetailWebview.this.url)) {
                    // The host is compared with the activity's url field, not with the finished
                    // page's url, which shadows it in this method.
                    setVoteConfig();
                }
            }
        });
    }

    /**
     * Passes the user name, session id and device id to the page's SetConfig function. Each value
     * goes through escapeJs before it is placed inside double quotes in the javascript: address.
     */
    public void setVoteConfig() {
        String userName = UserManager.getInstance().getUserName();
        String sessionID = UserManager.getInstance().getSessionId();
        String deviceId = AppUtils.getDeviceId(this);
        webView.loadUrl(String.format("javascript:SetConfig(\"%s\",\"%s\",\"%s\")", WebServiceFragment.escapeJs(userName), WebServiceFragment.escapeJs(sessionID), WebServiceFragment.escapeJs(deviceId)));
    }

    /**
     * Starts a direct call to telUrl, but only after ensureLoggedIn returns true. It is reached
     * from both the PermissionHelper grant callback and onRequestPermissionsResult.
     */
    public void toCall() {
        if (LoginChecker.ensureLoggedIn(this)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            Uri data = Uri.parse(telUrl);
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_CALLPHONE) {
            // An empty grantResults array, as when the request is cancelled, counts as denied and
            // shows the toast.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toCall();
            } else {
                ToastUtil.makeText(this, R.string.permission_call_unusable).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private View.OnClickListener shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 分享按钮点击事件
            if (model != null) {
                // The share dialog gets the detail, the title, the plain url without the token,
                // the image, type 3 and the idx as a string.
                new ShareDialog(YingtanLifeDetailWebview.this, model.getDetail(),
                        model.getTitle(), model.getUrl(), model.getImage(), 3, model.getIdx() + "").showShareMenu();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to UMShareAPI so that share callbacks reach it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case WebLinkHandler.REQUEST_CODE:
                // After a login started by WebLinkHandler, the address is rebuilt with the new
                // session id, the same way as in initViews, and reloaded. Other result codes are
                // ignored.
                if (resultCode == LoginActivity.RESULT_LOGGED_IN) {
                    /**
                     * 未登录转已登录
                     * 加上Token参数
                     */
                    if (url.contains("?")) {
                        urlWithToken = url + "&Token=" + UserManager.getInstance().getSessionId();
                    } else {
                        urlWithToken = url + "?Token=" + UserManager.getInstance().getSessionId();
                    }
                    webView.loadUrl(urlWithToken);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is stopped and detached from its parent before its data is cleared.
        // destroy() comes last because the view cannot be used after it.
        webView.stopLoading();
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.clearFormData();
        webView.removeAllViews();
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
    }
}
