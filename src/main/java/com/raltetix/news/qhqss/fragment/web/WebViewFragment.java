package com.raltetix.news.qhqss.fragment.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.raltetix.news.config.AheadNews2Application;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.other.AlbumActivity;
import com.raltetix.news.qhqss.activity.other.Video;
import com.raltetix.news.qhqss.activity.other.YuQingDetailActivity;
import com.raltetix.news.qhqss.activity.web.DefaultWeb;
import com.raltetix.news.qhqss.activity.web.WebviewNewspaper;
import com.raltetix.news.qhqss.activity.web.WlwzWebActivity;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.fragment.gov.WebServiceFragment;
import com.raltetix.news.qhqss.util.AppUtils;
import com.raltetix.news.qhqss.util.FileChooser;
import com.raltetix.news.qhqss.util.LogUtil;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.util.ScreenUtil;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.common.ReloadListener;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewFragment extends BaseFragment {
    private WebView webView;
    private RelativeLayout webviewBar;
    ReloadListener emptyClickListener = new ReloadListener() {
        @Override
        public void onDebouncedClick(View view) {
        }
    };

    /**
     * Set once in onAttach and not refreshed, so the toast in setUserVisibleHint and the first
     * loadUrl both follow the state at attach time.
     */
    private boolean networkAvailable;
    private String linkUrl;
    private boolean pageFinished = false;

    /**
     * No assignment to it appears in this class, so article links are handed to
     * AppUtils.handleArticleUrl with 0.
     */
    private int pageType;
    private Long columnId;
    /**
     * True while the current touch has moved 20 px or more horizontally from where it went down;
     * while set, ordinary links load in place instead of opening a new screen.
     */
    private boolean isH5Moving;
    private static final String TAG = "WebViewFragment";
    /**
     * Time in ms of the last accepted mediaPlayer link, used to drop repeats that arrive within
     * 2000 ms.
     */
    private long lastMediaTime = 0;
    /**
     * Filled by loadimages links and never cleared, so each such link appends to the list;
     * ShowImage links send the whole list to AlbumActivity.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private FileChooser fileChooser;
    private String acceptType;
    private String shareTitle;
    private String shareDescription;
    private String shareImageUrl;
    /**
     * Starts as the column URL and is overwritten by the HttpUrl parameter of each setpageshare
     * link.
     */
    private String shareLink;
    private Context context;
    /**
     * True after the WebView was last paused, false after it was last resumed.
     */
    private boolean hidden;
    private boolean shouldLoad=true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.webview_fragmentpag, null);
        // Arguments are required: with no bundle set, getArguments() returns null and this line
        // throws a NullPointerException.
        linkUrl = this.getArguments().getString("INTENT_LINK_URL");
        shareLink = linkUrl;
        // Defaults to 0 when the argument is absent; here it is only logged.
        columnId = this.getArguments().getLong("columngetId", 0);
        LogUtil.debug(TAG, "webviewfragment-column_getId=" + columnId);

        initViews(view);
        setupWebView();
        return view;
    }

    public void scrollToTop() {
        // Posting with a 100 ms delay runs the scroll on the UI thread after work already queued
        // there.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.scrollTo(0, 0);
            }
        }, 100);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        networkAvailable = NetworkUtil.isNetworkAvailable(activity);
        // Kept for building intents in link handling, since the WebView callbacks use it instead
        // of calling getActivity() again.
        context = getActivity();
    }

    @SuppressLint("NewApi")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Warns each time the page becomes visible while the attach-time check reported no
        // network, even if the network has come back since.
        if (isVisibleToUser&&!networkAvailable) {
            if(getActivity()!=null){
                ToastUtil.makeText(getActivity(), R.string.bad_net).show();

            }

        }
        // setUserVisibleHint can be called before onCreateView has assigned webView, so pausing
        // and resuming only happen once it exists.
        if (null != webView) {
            if (isVisibleToUser) {
                webView.onResume();
                hidden = false;
            } else {
                webView.onPause();
                hidden = true;
            }
        }
    }

    @Override
    public void onResume() {

            // Every resume reloads the current page; the SetConfig call below runs against the
            // page still shown, and onPageFinished sends it again when the reload finishes on the
            // column's host.
            webView.onResume();
        webView.requestFocus();
            webView.reload();
        if (getUserVisibleHint()) {
            hidden = false;
        } else {
            hidden = true;
        }
        super.onResume();
        if (webView != null) {
            injectConfig();
        }

    }

    @Override
    public void onPause() {
        webView.onPause();
        hidden = true;
        super.onPause();
    }

    private void initViews(View view) {
        webviewBar = (RelativeLayout) view.findViewById(R.id.webview_bar);
        // The web title bar in this layout is always hidden for this fragment.
        webviewBar.setVisibility(View.GONE);
        webView = (WebView) view.findViewById(R.id.web_service);
    }

    @SuppressLint("JavascriptInterface")
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The appended words after the stripped default user agent name features handled here,
        // such as SetPageShare, which matches the setpageshare links below.
        webSettings.setUserAgentString(AppUtils.stripQqMarks(webSettings.getUserAgentString()) + "qianchen Aheading VideoCanFullScreen SetPageShare");
        if (networkAvailable) {
            webView.loadUrl(linkUrl);
        }

        /**
         * 修复WebView容器与ViewPager 触摸冲突问题
         */
        final int[] downX = {0};
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX[0] = (int) motionEvent.getX();
                        int screenWidth = ScreenUtil.getScreenWidth(getActivity());
                        int rightX = screenWidth - downX[0];
                        // Example on a 1080 px wide screen: a touch at x=150 (or x=950, 130 px
                        // from the right) lies within 200 px of an edge, so the WebView's
                        // ancestors may intercept again and the swipe can go to the parent; a
                        // touch at x=540 tells the ancestors not to intercept, so the drag stays
                        // with the page.
                        if (downX[0] < 200 || rightX < 200) {
                            webView.requestDisallowInterceptTouchEvent(true);
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            webView.requestDisallowInterceptTouchEvent(false);
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        isH5Moving = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        int upX = (int) motionEvent.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveX = (int) motionEvent.getX();
                        // Example: a touch down at x=300 and a move to 315 differ by 15 px, still
                        // a tap; a move to 330 differs by 30 px and counts as a drag.
                        if (Math.abs(moveX - downX[0]) < 20) {
                            isH5Moving = false;
                        } else {
                            isH5Moving = true;
                        }
                        break;
                }
                // Returning false leaves every event to the WebView's own touch handling.
                return false;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Every download is passed to the system as ACTION_VIEW on its URL; if no app can
                // handle it, startActivity throws ActivityNotFoundException.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            private String loadImagesPrefix = "aheading://loadimages/";
            private String showImagePrefix = "aheading://ShowImage/";

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // APK links are opened by the system, and returning false also lets this WebView
                // go on loading the same URL.
                if (url.endsWith(".apk") || url.endsWith(".APK")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return false;
                }

                // The order of checks matters: a URL containing both "isfullscreen=true" and
                // "app=qiancheng" goes to WlwzWebActivity.
                if (url.contains("isfullscreen=true")&&getActivity() != null)
                {

                    Intent intent = new Intent(getActivity(), WlwzWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("WLWZ_URL", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return true;
                }
                else if (url.contains("app=qiancheng")&&getActivity() != null) {
                    Intent intent = new Intent(getActivity(), WebviewNewspaper.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("aheading://mediaPlayer/")) {
                    String videoURL = url.substring("aheading://mediaPlayer/".length());
                    // Example: a second mediaPlayer link 1500 ms after the last accepted one is
                    // ignored but still returns true; the timestamp is updated even when no
                    // activity is attached.
                    if (System.currentTimeMillis() - lastMediaTime > 2000) {
                        lastMediaTime = System.currentTimeMillis();
                        if (getActivity() != null) {
                            ToastUtil.makeText(getActivity(), videoURL).show();
                            Intent intent = new Intent(getActivity(), Video.class);
                            intent.putExtra("video_url", videoURL);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                        }
                    }
                    return true;
                } else if (url.toLowerCase().startsWith(loadImagesPrefix)) {//图片
                    String newsImages = url.substring(loadImagesPrefix.length(), url.length());
                    String[] imageUrlArray = newsImages.split(",");

                    for (int i = 0; i < imageUrlArray.length; i++) {
                        imageUrls.add(imageUrlArray[i]);
                    }
                    return true;
                } else if (url.startsWith(showImagePrefix) && getActivity() != null) {
                    int index = Integer.parseInt(url.substring(showImagePrefix.length(), url.length()));
                    Intent intent = new Intent(getActivity(), AlbumActivity.class);
                    intent.putExtra("EXTRA_ALBUM_INDEX", index);
                    intent.putStringArrayListExtra("EXTRA_ALBUM_DATA", imageUrls);
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("http://vote/")) {
                    // With a session, the vote link only pushes the user config to the page;
                    // without one, checkLogin opens LoginActivity and onActivityResult pushes the
                    // config after a successful login.
                    if (checkLogin()) {
                        injectConfig();
                    }
                    return true;
                } else if (url.startsWith("aheading://StartUp/DLD")) {
                    Intent intent = new Intent(getActivity(), DefaultWeb.class);
                    // Opens a fixed download page in DefaultWeb first, then tries to start an app
                    // for a custom link scheme; the empty catch keeps the download page if no app
                    // handles that scheme.
                    intent.putExtra("INTENT_LINK_URL", "http://appstore.vendor.example/appdownload/zjclue?mobileType=1&appType=3");
                    startActivity(intent);
                    try {
                        Intent it = new Intent();
                        Uri uri = Uri.parse("tianque://linkage");
                        it.setData(uri);
                        startActivity(it);
                    } catch (Exception e1) {

                    }
                    return true;
                } else if (url.toLowerCase().startsWith("aheading://setpageshare")) {

                    String params = "";
                    if (url.contains("?")) {
                        params = url.substring(url.indexOf("?") + 1, url.length());
                    }
                    LogUtil.info("setpageshare", params);
                    shareTitle = AppUtils.getUrlParam(params, "Title");
                    shareDescription = AppUtils.getUrlParam(params, "Description");
                    shareImageUrl = AppUtils.getUrlParam(params, "ImageUrl");
                    shareLink = AppUtils.getUrlParam(params, "HttpUrl");

                    LogUtil.info("setpageshare", shareTitle + "----" + shareDescription + "----" + shareImageUrl + "----" + shareLink);
                    return true;
                } else if (url.toLowerCase().startsWith("aheading://openpageshare")) {

                    // Uses the values stored by the last setpageshare link; before any such link
                    // the title, description and image are null and the link is the column URL.
                    AppUtils.shareContent(getActivity(), url, shareDescription, shareTitle, shareLink, shareImageUrl, 0, "0");
                    return true;
                } else {
                    // Fallback for all other URLs: loads in place during a horizontal drag or when
                    // no element was hit, otherwise opens a native screen.
                    WebView.HitTestResult hit = view.getHitTestResult();
                    int type = hit.getType();
                    LogUtil.info("isH5Move", isH5Moving + "====");
                    if (isH5Moving || hit == null || type == 0) {
                        return false;
                    } else {
                        // Routing: a URL containing "hongyalive" in any case opens
                        // YuQingDetailActivity, an http article path returns
                        // AppUtils.handleArticleUrl's own answer, and anything else opens
                        // DefaultWeb.
                        if (url.toLowerCase().contains("hongyalive")) {
                            Intent intent = new Intent(context, YuQingDetailActivity.class);
                            intent.putExtra("YUQING_DETIAL", url);
                            startActivity(intent);
                        } else if (url.startsWith("http") && url.contains("/Article/ArticleRead/")) {
                            return AppUtils.handleArticleUrl(context, view, url, pageType);
                        } else {
                            Intent intent = new Intent(context, DefaultWeb.class);
                            intent.putExtra("INTENT_LINK_URL", url);
                            startActivity(intent);
                        }
                        return true;
                    }

                }

            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                // Runs the page's stopAllMediaplay script after every finished page, on any host,
                // before the SetConfig call below.
                WebViewFragment.this.webView.loadUrl("javascript:stopAllMediaplay()");
                pageFinished = true;
                // Both values are read for every finished page, though they are only sent when the
                // host check passes.
                String userName = UserManager.getUser().getUserName(); // 调用方法获取用户名
                String sessionId = UserManager.getUser().getSessionId();
                // 调用方法获取用户登陆标识
                // only a page of the column's own host is told the user
                if (getActivity() != null && AppUtils.isSameHost(url, linkUrl)) {


                    String editUrl = "javascript:SetConfig(\"" + WebServiceFragment.escapeJs(userName) + "\",\"" + WebServiceFragment.escapeJs(sessionId) + "\",\"" + WebServiceFragment.escapeJs(AppUtils.getDeviceId(getActivity())) + "\")";
                    webView.loadUrl(editUrl);

                }

            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);

            }

            public void chooseFile(ValueCallback<Uri> filePathCallbackNormal, ValueCallback<Uri[]> filePathCallbackLollipop, String acceptType) {
                WebViewFragment.this.acceptType = acceptType;
                if (acceptType.equals("video/*")) {
                    fileChooser = new FileChooser(getActivity(), true);
                } else {
                    fileChooser = new FileChooser(getActivity(), false);
                }
                fileChooser.setCallbacks(filePathCallbackNormal, filePathCallbackLollipop);
            }

            // Calls chooseFile with an empty accept type, so the chooser is built in its non-video
            // mode.
            public void chooseFile(ValueCallback<Uri> filePathCallbackNormal) {
                String acceptType = "";
                ValueCallback<Uri[]> filePathCallbackLollipop = null;
                chooseFile(filePathCallbackNormal, filePathCallbackLollipop, acceptType);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> filePathCallbackNormal, String acceptType, String capture) {
                ValueCallback<Uri[]> filePathCallbackLollipop = null;
                chooseFile(filePathCallbackNormal, filePathCallbackLollipop, acceptType);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Only the first accept type is used, and it is read without a length check;
                // returning true tells the WebView the callback has been taken over.
                chooseFile(null, filePathCallback, fileChooserParams.getAcceptTypes()[0]);
                return true;
            }

        });


    }


    /**
     * A user counts as logged in only with a non-null, non-empty session id; otherwise
     * LoginActivity is started with request code 101, which onActivityResult matches.
     */
    private boolean checkLogin() {
        if (UserManager.getUser().getSessionId() != null && UserManager.getUser().getSessionId().length() > 0) {
            return true;
        } else {

            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, 101);
            }

            return false;
        }

    }

    /**
     * Sends nothing while detached, since the device id needs an activity.
     */
    private void injectConfig() {
        String userName = UserManager.getUser().getUserName();
        String sessionId = UserManager.getUser().getSessionId();
        if (getActivity() != null) {
            String deviceId = AppUtils.getDeviceId(getActivity());
            webView.loadUrl("javascript:SetConfig(\"" + WebServiceFragment.escapeJs(userName) + "\",\"" + WebServiceFragment.escapeJs(sessionId) + "\",\"" + WebServiceFragment.escapeJs(deviceId) + "\")");

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to UMShareAPI before this fragment's own checks.
        UMShareAPI.get(AheadNews2Application.getInstance().getApplicationContext()).onActivityResult(requestCode, resultCode, data);

        // Only a successful login started by checkLogin (request code 101) pushes the new session
        // to the page.
        if (requestCode == 101 && resultCode == LoginActivity.RESULT_LOGGED_IN) {
            injectConfig();
        }

        // The chooser receives every result, whatever its request code, once any file request has
        // created it.
        if (fileChooser != null) {
            fileChooser.handleResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 is handled as the chooser's permission request and relies on acceptType
        // and fileChooser set by an earlier chooseFile.
        if (requestCode == 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After the permission is granted, a video request opens the camera and any other
                // type opens the gallery.
                if (acceptType.equals("video/*")) {
                    fileChooser.openCamera();
                } else {
                    fileChooser.openGallery();
                }
            } else {
                ToastUtil.makeText(getActivity(), R.string.permission_camera_unusable).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
