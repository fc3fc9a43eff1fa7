/*
 * Shows a themed title bar over a web view that loads a fixed start page and keeps that page in
 * step with the signed-in user. onCreate reads the theme colour and start URL, onCreateView
 * inflates the layout, and onActivityCreated then binds the views and sets up the web view. The
 * web view client opens detail links in a separate activity. After each page load it passes the
 * user name, session token and device id into service pages through a JavaScript call, then
 * applies the font setting and stops media.
 */
package com.raltetix.news.qhqss.fragment.gov;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.TransactionMainTabAct;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.web.DefaultWeb;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.util.AppUtils;
import com.raltetix.news.qhqss.util.LogUtil;
import com.raltetix.news.qhqss.weiget.common.ReloadListener;
import com.raltetix.news.qhqss.weiget.webview.DefineWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebServiceFragment extends BaseFragment {

    private FrameLayout titleBg;
    private TextView titleText;
    private ImageView backButton;
    private DefineWebView webView;
    /**
     * Start page, and also the base whose scheme, host and port isServicePage compares each
     * finished page against.
     */
    private String url;
    private int lastId;
    private final static String TAG = "WebServiceActivity";
    private String themeColor10;

    /**
     * Reloads the current page; it uses webView, so it only works after initViews has assigned it.
     */
    ReloadListener reloadListener = new ReloadListener() {
        @Override
        public void onDebouncedClick(View v) {
            webView.reload();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before any view exists, because initViews needs it; Color.parseColor throws
        // IllegalArgumentException if the value is not a colour string such as #RRGGBB.
        themeColor10 = UserManager.getThemeConfig().getThemeColor();
        url = "http://assistant.example:82/biradarserver/m/index.html";

        LogUtil.debug("WebServiceActivity", url + ">>>>>????MMM");
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.weblinkst, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initViews assigns webView, which initWebView then uses, and both need
        // getView(), which is non-null only after onCreateView has returned the inflated layout.
        initViews();
        initWebView();
    }

    private void initViews() {

        titleBg =  getView().findViewById(R.id.title_bg);
        titleText = getView().findViewById(R.id.biaoti);
        titleText.setText(R.string.public_sentiment);
        titleBg.setBackgroundColor(Color.parseColor(themeColor10));
        backButton = getView().findViewById(R.id.link_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // When hosted by the tab activity, the back button is hidden, so finish() can only be
        // reached from other host activities.
        if(getActivity() instanceof TransactionMainTabAct){
            backButton.setVisibility(View.GONE);
        }

        webView = (DefineWebView)getView().findViewById(R.id.web_service);
    }

    private void initWebView() {
        webView.init(getActivity(), null);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {


            // 改写shouldOverrideUrlLoading方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // A URL containing the detail path opens in DefaultWeb, with the URL passed as
                // INTENT_LINK_URL; any other URL loads in this view. Returning true in both cases
                // tells the web view that the app has handled the navigation itself.
                if (url.contains("biradarserver/hunanwap/detail.php")) {
                    Intent mintent = new Intent(getActivity(), DefaultWeb.class);
                    mintent.putExtra("INTENT_LINK_URL", url);
                    startActivity(mintent);
                } else {
                    //在网页中打开
                    view.loadUrl(url);
                }

                return true;
            }



            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isServicePage(url)) {
                    syncConfig();
                }
                // Vote URLs have already passed isServicePage above. This test also calls
                // checkLogin, which opens the login screen and returns false when there is no
                // session.
                if (url.startsWith("http://vote/") && checkLogin()) {
                    syncConfig();
                }
                // Calls functions defined by the page through javascript: URLs; the font setting
                // is inserted as is, so a setting of 2 gives javascript:fontZoom(2).
                webView.loadUrl("javascript:fontZoom("+UserManager.getFontSetting().getmFont()+")");
                webView.loadUrl("javascript:stopAllMediaplay()");
                // Hides the page footer
                view.loadUrl("JavaScript:function setTop(){document.querySelector('.ad-footer').style.display=\"none\";}setTop();");

            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }



        });
        webView.setWebChromeClient(new WebChromeClient() {

            // 改写onReceivedTitle方法
            @Override
            public void onReceivedTitle(WebView view, String title) {

                super.onReceivedTitle(view, title);

            }

        });

    }


    /**
     * Only forwards to the superclass, so coming back from the login screen started by checkLogin
     * does not by itself trigger a new sync.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Passes the user name, session token and device id to the page
    private void syncConfig() {

        String name = UserManager.getUser().getUserName();

        String token =UserManager.getUser().getSessionId();

        String deviceid =AppUtils.getDeviceId(getActivity());
        // Each value goes through escapeJs so that a quote or backslash in it cannot end the
        // string literal early; a null field reaches the page as the text null.
        String jsCall = "javascript:SetConfig(\"" + escapeJs(name) + "\",\"" + escapeJs(token) + "\",\"" + escapeJs(deviceid) + "\")";
        webView.loadUrl(jsCall);


    }

    private boolean isServicePage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        if (pageUrl.startsWith("http://vote/")) {
            return true;
        }
        Uri base = Uri.parse(url);
        Uri page = Uri.parse(pageUrl);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    public static String escapeJs(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '"') {
                sb.append("\\\"");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c == '\r') {
                sb.append("\\r");
            } else if (c == '<' || c == '>' || c == '%' || c == '&' || c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * True when a non-empty session id exists. Otherwise it starts LoginActivity for a result with
     * request code 101, plays the slide-up animation and returns false, so the caller skips the
     * sync for this load.
     */
    private boolean checkLogin() {
        if (UserManager.getUser().getSessionId()!=null && UserManager.getUser().getSessionId().length() > 0) {
            return true;
        }
        Intent mintent = new Intent(getActivity(), LoginActivity.class);
        startActivityForResult(mintent, 101);
        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        return false;
    }
}
