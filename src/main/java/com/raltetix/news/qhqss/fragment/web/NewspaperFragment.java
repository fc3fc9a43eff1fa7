/*
 * Shows a fixed e-paper site in an embedded WebView under a title bar tinted with the configured
 * theme colour, with a reload button and, only when hosted by a BaseFragmentActivity, a back
 * button that finishes the activity. onCreate reads the colour, onCreateView inflates the layout,
 * and onActivityCreated calls initViews to find and configure the views, so webView exists only
 * from then on. Navigations are routed by URL: qiancheng-marked links open WebviewNewspaper,
 * tapped http links open DefaultWeb, and script-opened windows get a throwaway WebView that sends
 * every navigation to DefaultWeb. The user name, session id and device id are handed to the page's
 * SetConfig script after a page on the paper's host finishes and on every resume once the WebView
 * exists.
 */
package com.raltetix.news.qhqss.fragment.web;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.web.DefaultWeb;
import com.raltetix.news.qhqss.activity.web.WebviewNewspaper;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.fragment.gov.WebServiceFragment;
import com.raltetix.news.qhqss.util.AppUtils;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class NewspaperFragment extends BaseFragment  {

    private FrameLayout titleBg;
    /**
     * Colour string read once in onCreate and given to Color.parseColor in initViews, which throws
     * IllegalArgumentException for a string it cannot parse.
     */
    private String themeColor4;
    private WebView webView;
    /**
     * Replaced by a new WebView on each onCreateWindow call.
     */
    private WebView popupWebView;
    private TextView reloadView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the views exist, so a later theme change reaches this screen only when the
        // fragment is created again.
        themeColor4 = UserManager.getConfig().getThemeColor();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newspaper_xyx, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must come before the visibility checks below, because webView is assigned inside
        // initViews.
        initViews();

        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.makeText(getActivity(), R.string.bad_net).show();
            webView.setVisibility(View.GONE);
        }else{
            webView.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {

        // With any other host the back view keeps whatever visibility the layout gives it.
        if(getActivity()instanceof BaseFragmentActivity){
            getView().findViewById(R.id.back).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        }
        titleBg = (FrameLayout) getView().findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor4));
        reloadView= (TextView) getView().findViewById(R.id.reflash);

        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The reload is requested before the network check, so it runs even offline; the
                // WebView is only shown again when a network is available.
                webView.reload();
                if (!NetworkUtil.isNetworkAvailable(getActivity())){
                    ToastUtil.makeText(getActivity(), R.string.bad_net).show();
                }else{
                    webView.setVisibility(View.VISIBLE);
                }

            }
        });
        webView = (WebView) getView().findViewById(R.id.webview_xyx);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture; those requests arrive in
        // WindowChromeClient.onCreateWindow.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.loadUrl("http://www.epaper.example/paper/h5");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {

                // Example: a link containing "app=qiancheng" is passed to WebviewNewspaper under
                // the bundle key "url", and returning true keeps this WebView on its current page.
                if (s.contains("app=qiancheng")) {

                    Intent intent = new Intent(getActivity(), WebviewNewspaper.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", s);
                    intent.putExtras(bundle);
                    startActivity(intent);

                    return true;

                } else {
                    // A hit type of 0 (unknown) means no known element lies under the last touch,
                    // so the navigation is loaded in place; any other type is treated as a tapped
                    // link.
                    WebView.HitTestResult hit = webView.getHitTestResult();
                    int type = hit.getType();
                    if (hit == null || type == 0) {
                        return false;
                    } else {
                        // A tapped link that is not http or https starts nothing, and returning
                        // true still keeps the current page.
                        if (s.toLowerCase().startsWith("http")) {
                            Intent intent = new Intent(getActivity(), DefaultWeb.class);
                            intent.putExtra("INTENT_LINK_URL", s);
                            startActivity(intent);
                        }

                        return true;
                    }
                }

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // only the paper's own pages are told the user
                if (AppUtils.isSameHost(s, "http://www.epaper.example/")) {
                    injectConfig();
                }
            }
        });
        webView.setWebChromeClient(new WindowChromeClient());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            injectConfig();
        }

    }

    /**
     * Routes every page opened by script to DefaultWeb instead of showing it inside this fragment.
     */
    private class WindowChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            popupWebView = new WebView(webView.getContext());
            popupWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String s) {

                        Intent intent = new Intent(getActivity(), DefaultWeb.class);
                        intent.putExtra("INTENT_LINK_URL", s);
                        startActivity(intent);
                        return true;

                }

            });

            // The new WebView has to be set on the message's transport and the message sent for
            // the window request to complete.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(popupWebView);
            resultMsg.sendToTarget();
            return true;
        }
    }

    /**
     * Builds a javascript: URL calling SetConfig with three double-quoted arguments, each passed
     * through WebServiceFragment.escapeJs; getActivity() must be non-null here for the device id
     * lookup.
     */
    private void injectConfig() {

            String userName = UserManager.getUser().getUserName();
            String sessionId = UserManager.getUser().getSessionId();
            String deviceId = AppUtils.getDeviceId(getActivity());
            webView.loadUrl("javascript:SetConfig(\"" + WebServiceFragment.escapeJs(userName) + "\",\"" + WebServiceFragment.escapeJs(sessionId) + "\",\"" + WebServiceFragment.escapeJs(deviceId) + "\")");

    }
}
