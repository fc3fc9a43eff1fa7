/*
 * Shows one web page full-screen under a title bar, built in code, with back and reload buttons
 * and a share button that starts hidden; the page's JavaScript can turn sharing on. onCreate reads
 * the URL and an optional activity class name from the Intent, and initViews then builds the
 * views, sets up the WebView and installs clients. Those clients copy page titles into the bar and
 * turn the back icon into a close icon once there is history. Page script calls
 * HeziJs.onShareClick, which stores the share fields on the main thread; the share button passes
 * them to the static listener. Back presses and the back button end in exitWebView.
 */
package com.pelnovik.hezisdk.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnovik.hezisdk.R;
import com.pelnovik.hezisdk.listener.HzSDKListener;
import com.pelnovik.hezisdk.utils.HzSDKAssetsUtil;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceUtil;
import unnamed.HzSdkManager;

/**
 * Basic webView
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"}) public class H5
		extends Activity implements View.OnClickListener
{
	
	// Written only by HeziJsBridge.onShareClick from page JSON and read by the share button's
	// click handler; they keep their last values until the next call parses successfully.
	public String          shareContent, shareTitle, shareLinkUrl, shareImgUrl, shareCallback; //分享相关
	private RelativeLayout backButton, reloadButton, shareButton;
	private String         url;//HTML路径
	private ImageView      backIcon, reloadIcon, shareIcon;//左上角返回按钮图标
	private WebView        webView;
	private TextView       titleView;//标题
	private RelativeLayout titleBar; //标题栏
	// The constructor sets the raw 56, but initViews replaces it with DeviceUtil.dp2px(56) before
	// any layout params use it.
	private int            barHeight;
	// Loaded once in initViews so onPageFinished can swap it in without reading assets; if the
	// asset is missing it stays null and the back icon is never swapped.
	private Bitmap         closeIcon;
	
	// Created on the thread that builds the activity, so Runnables posted from the JavaScript
	// bridge touch the views on the UI thread.
	private Handler handler = new Handler();
	// Width in pixels read in initViews; above 480 it selects the wider title limits (240/230 dp
	// instead of 230/175 dp).
	private int screenWidth;
	
	// Static, so it is shared by every H5 instance and by whatever code sets it before launching;
	// onDestroy resets it to null.
	public static HzSDKListener listener;
	// Optional class name of an activity in this package, from the extra "hzsdk_push_index"; when
	// it is non-empty, exitWebView starts that activity before finishing.
	private String pushIndex;
	
	public H5() {
		barHeight = 56;
	}
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getStringExtra gives null when the extra is absent, and initViews then skips loadUrl.
		url = getIntent().getStringExtra("url");
		pushIndex = getIntent().getStringExtra("hzsdk_push_index");
		initViews();
	}
	
	// The activity is started through the application context, which is why FLAG_ACTIVITY_NEW_TASK
	// is added. The WebView is then cleared and the field set to null, so later reload clicks,
	// onPageFinished checks and back presses see null and skip the WebView.
	private void exitWebView() {
		if (!TextUtils.isEmpty(pushIndex)) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ComponentName componentName = new ComponentName(getPackageName(), pushIndex);
			intent.setComponent(componentName);
			getApplicationContext().startActivity(intent);
		}
		if (webView != null) {
			webView.clearHistory();
			webView.loadUrl("");
			webView = null;
		}
		finish();
	}
	
	// The title bar is added to the vertical container before the WebView, so it sits on top and
	// the MATCH_PARENT WebView fills the remaining height.
	@TargetApi(16) public void initViews() {
		screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		barHeight = DeviceUtil.dp2px(56);
		int iconHeight = DeviceUtil.dp2px(21), backWidth = DeviceUtil.dp2px(45);
		HzSDKAssetsUtil assetsUtil = new HzSDKAssetsUtil(this);
		
		String backColor = "#E5000000";
		String focusColor = "#6F000000";
		
		// All three state lists use focusColor for selected, focused and pressed, and are
		// transparent otherwise. The empty state set must be added last, because StateListDrawable
		// picks the first entry that matches and an empty set matches every state.
		StateListDrawable backDrawable = new StateListDrawable();
		backDrawable.addState(new int[]{android.R.attr.state_selected},
				                     new ColorDrawable(Color.parseColor(focusColor)));
		backDrawable.addState(new int[]{android.R.attr.state_focused},
				                     new ColorDrawable(Color.parseColor(focusColor)));
		backDrawable.addState(new int[]{android.R.attr.state_pressed},
				                     new ColorDrawable(Color.parseColor(focusColor)));
		backDrawable.addState(new int[]{}, new ColorDrawable(0x00000000));
		
		StateListDrawable shareDrawable = new StateListDrawable();
		shareDrawable.addState(new int[]{android.R.attr.state_selected},
				                      new ColorDrawable(Color.parseColor(focusColor)));
		shareDrawable.addState(new int[]{android.R.attr.state_focused},
				                      new ColorDrawable(Color.parseColor(focusColor)));
		shareDrawable.addState(new int[]{android.R.attr.state_pressed},
				                      new ColorDrawable(Color.parseColor(focusColor)));
		shareDrawable.addState(new int[]{}, new ColorDrawable(0x00000000));
		
		StateListDrawable reloadDrawable = new StateListDrawable();
		reloadDrawable.addState(new int[]{android.R.attr.state_selected},
				                       new ColorDrawable(Color.parseColor(focusColor)));
		reloadDrawable.addState(new int[]{android.R.attr.state_focused},
				                       new ColorDrawable(Color.parseColor(focusColor)));
		reloadDrawable.addState(new int[]{android.R.attr.state_pressed},
				                       new ColorDrawable(Color.parseColor(focusColor)));
		reloadDrawable.addState(new int[]{}, new ColorDrawable(0x00000000));
		
		LinearLayout container = new LinearLayout(this);
		container.setOrientation(LinearLayout.VERTICAL);
		
		//标题栏布局
		RelativeLayout.LayoutParams barParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				barHeight);
		barParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleBar = new RelativeLayout(this);
		titleBar.setLayoutParams(barParam);
		// A non-zero barBackgroundRes is first tried as a resource id; if that throws, the same
		// int is used as a color value.
		if (HzSdkManager.barBackgroundRes != 0) {
			try {
				titleBar.setBackgroundResource(HzSdkManager.barBackgroundRes);
			} catch (Exception e) {
				titleBar.setBackgroundColor(HzSdkManager.barBackgroundRes);
			}
		} else {
            // alertColor stays 0 if the attribute lookup throws NoClassDefFoundError. It is also 0
            // if the theme resolves colorPrimary to a fully transparent 0; either way the fixed
            // backColor is used. getColor itself returns backColor when the theme lacks the
            // attribute.
            int alertColor = 0;
			try {
                final TypedArray array = obtainStyledAttributes(new int[] {
                        R.attr.colorPrimary
                });
                alertColor = array.getColor(0, Color.parseColor(backColor));
                array.recycle();
			} catch (NoClassDefFoundError e) {
			    e.printStackTrace();
            }
            if (alertColor != 0) {
                titleBar.setBackgroundColor(alertColor);
            } else {
				titleBar.setBackgroundColor(Color.parseColor(backColor));
            }
		}
		container.addView(titleBar);
		
		//加载网页
		LinearLayout.LayoutParams webviewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		webView = new WebView(this);
		webView.setLayoutParams(webviewParam);
		container.addView(webView);
		
		// The ids 1, 2 and 3 given to the back, reload and share buttons are what the
		// RelativeLayout rules refer to; the share button's LEFT_OF rule names 2.
		RelativeLayout.LayoutParams backButtonParam = new RelativeLayout.LayoutParams(backWidth,
				barHeight);//= 45
		backButton = new RelativeLayout(this);
		backButton.setClickable(true);
		// The activity's onClick handles this button by comparing the view with backButton.
		backButton.setOnClickListener(this);
		backButton.setId(1);
		backButton.setLayoutParams(backButtonParam);
		
		if (Build.VERSION.SDK_INT >= 16) {
			backButton.setBackground(backDrawable);
		} else {
			//noinspection deprecation
			backButton.setBackgroundDrawable(backDrawable);
		}
		
    	titleBar.addView(backButton);
		
		RelativeLayout.LayoutParams backIconParam =
				                            new RelativeLayout.LayoutParams(iconHeight,
						                                                           iconHeight);
		backIconParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		backIcon = new ImageView(this);
		backIcon.setLayoutParams(backIconParam);
		// A custom back icon is decoded as a bitmap first; when decoding yields no bitmap, the
		// resource is applied as a background drawable instead.
		if (HzSdkManager.backIconRes != 0) {
			Bitmap backIconBitmap = BitmapFactory.decodeResource(getResources(),
					HzSdkManager.backIconRes);
			if (backIconBitmap != null) {
				backIcon.setImageBitmap(backIconBitmap);
			} else {
				backIcon.setBackgroundResource(HzSdkManager.backIconRes);
			}
		} else {
			Bitmap backIconBitmap = null;
			backIconBitmap = assetsUtil.loadBitmap("hdhz_back_white.png");
			if (backIconBitmap != null) {
				backIcon.setImageBitmap(backIconBitmap);
			}
		}
		backButton.addView(backIcon);
		closeIcon = assetsUtil.loadBitmap("hdhz_close.png");
		
		RelativeLayout.LayoutParams reloadButtonParam =
				                            new RelativeLayout.LayoutParams(DeviceUtil.dp2px(40),
						                                                           barHeight);
		// Pins the reload button to the right edge of the title bar; the share button is placed to
		// its left.
		reloadButtonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		reloadButton = new RelativeLayout(this);
		reloadButton.setClickable(true);
		reloadButton.setOnClickListener(this);
		reloadButton.setId(2);
		reloadButton.setLayoutParams(reloadButtonParam);
		if (Build.VERSION.SDK_INT >= 16) {
            reloadButton.setBackground(reloadDrawable);
		} else {
            //noinspection deprecation
            reloadButton.setBackgroundDrawable(reloadDrawable);
		}
		titleBar.addView(reloadButton);
		
		// This replaces the activity listener set a few lines above, so reload clicks never reach
		// onClick(View). After exitWebView has nulled webView, the click does nothing.
		reloadButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (webView != null) {
					webView.reload();
				}
			}
		});
		
		RelativeLayout.LayoutParams reloadIconParam =
				                            new RelativeLayout.LayoutParams(iconHeight,
						                                                           iconHeight);
		reloadIconParam.addRule(RelativeLayout.CENTER_VERTICAL);
		reloadIconParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		reloadIcon = new ImageView(this);
		Bitmap reloadBitmap = assetsUtil.loadBitmap("hdhz_reflush.png");
		if (reloadBitmap != null) {
			reloadIcon.setImageBitmap(reloadBitmap);
		}
		reloadIcon.setLayoutParams(reloadIconParam);
		reloadButton.addView(reloadIcon);
		
		RelativeLayout.LayoutParams shareButtonParam =
				                            new RelativeLayout.LayoutParams(DeviceUtil.dp2px(40),
						                                                           barHeight);
		shareButtonParam.addRule(RelativeLayout.LEFT_OF, 2);
		shareButton = new RelativeLayout(this);
		shareButton.setId(3);
		shareButton.setClickable(true);
		shareButton.setLayoutParams(shareButtonParam);
		if (Build.VERSION.SDK_INT >= 16) {
            shareButton.setBackground(shareDrawable);
		} else {
            //noinspection deprecation
            shareButton.setBackgroundDrawable(shareDrawable);
		}
		titleBar.addView(shareButton);
		
		RelativeLayout.LayoutParams shareIconParam =
				                            new RelativeLayout.LayoutParams(iconHeight,
						                                                           iconHeight);
		shareIconParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		shareIcon = new ImageView(this);
		shareIcon.setLayoutParams(shareIconParam);
		if (HzSdkManager.rightIconRes != 0) {
			shareIcon.setBackgroundResource(HzSdkManager.rightIconRes);
		} else {
			Bitmap shareIconBitmap = assetsUtil.loadBitmap("hdhz_share.png");
			if (shareIconBitmap != null) {
				shareIcon.setImageBitmap(shareIconBitmap);
			}
		}
		shareButton.addView(shareIcon);
		// Stays hidden until onShareClick receives all four share fields while a listener is set.
		shareButton.setVisibility(View.GONE);
		
		setContentView(container);
		
		container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		
		// The click handler is attached only if the listener is already set at this point; the
		// click forwards the fields only when none of the four is empty, and the optional callback
		// is passed as it stands.
		if (listener != null) {
			shareButton.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					if (!TextUtils.isEmpty(shareTitle) &&
							!TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareLinkUrl) &&
							!TextUtils.isEmpty(shareImgUrl))
					{
						listener.onWebViewShareClick(H5.this, shareLinkUrl, shareTitle,
								shareContent, shareImgUrl, shareCallback);
					}
					
				}
			});
		}
		
		// The centered wrapper holds the title, and its max width (240 or 230 dp) keeps the text
		// clear of the side buttons. onShareClick narrows it further when the share button
		// appears; for example, on a 720-pixel-wide screen it goes from 240 to 230 dp.
		RelativeLayout.LayoutParams params =
				                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						                                                           ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout barLayout = new RelativeLayout(this);
		barLayout.setLayoutParams(params);
		titleBar.addView(barLayout);
		
		RelativeLayout.LayoutParams par2 =
				                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						                                                           ViewGroup.LayoutParams.WRAP_CONTENT);
		par2.addRule(RelativeLayout.CENTER_VERTICAL);
		titleView = new TextView(this);
		titleView.setSingleLine(true);
		if (HzSdkManager.barTitleColor != 0) {
			titleView.setTextColor(HzSdkManager.barTitleColor);
		} else {
			titleView.setTextColor(0xffffffff);
		}
		titleView.setTextSize(19);
		if (screenWidth > 480) {
			titleView.setMaxWidth(DeviceUtil.dp2px(240));
		} else {
			titleView.setMaxWidth(DeviceUtil.dp2px(230));
		}
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setLayoutParams(par2);
		barLayout.addView(titleView);
		
		WebSettings webSettings = webView.getSettings();
		// JavaScript must be on for the HeziJs bridge. File access is allowed, but pages loaded
		// from file URLs may not read other files or other origins.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setSupportZoom(true);
		// Page script reaches the bridge as the global HeziJs, and only its @JavascriptInterface
		// methods are callable.
		webView.addJavascriptInterface(new HeziJsBridge(this), "HeziJs");
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
		webView.setWebChromeClient(new WebChromeClient() {
			@Override public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Empty titles are ignored, so the bar keeps the previous page's title.
				if (!TextUtils.isEmpty(title)) {
					titleView.setText(title);
				}
			}
			
			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
					JsPromptResult result)
			{
				return super.onJsPrompt(view, url, message, defaultValue, result);
			}
		});
		
		webView.setWebViewClient(new WebViewClient() {
			
			// The choice is left to the user: Cancel calls sslHandler.cancel() and OK calls
			// proceed(). If the support-library AlertDialog class cannot be loaded, the same
			// dialog is built with the framework AlertDialog.
			@Override
			public void onReceivedSslError(WebView view, final SslErrorHandler sslHandler,
					SslError error)
			{
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
					builder.setTitle("安全警告");
					builder.setMessage("未找到该网站的安全证书，忽略此SSL证书请求，继续访问此网站？");
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							sslHandler.cancel();
						}
					});
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							sslHandler.proceed();
						}
					});
					builder.show();
				} catch (NoClassDefFoundError e) {
					android.app.AlertDialog.Builder builder =
							                               new android.app.AlertDialog.Builder(view.getContext());
					builder.setTitle("安全警告");
					builder.setMessage("未找到该网站的安全证书，忽略此SSL证书请求，继续访问此网站？");
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							sslHandler.cancel();
						}
					});
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							sslHandler.proceed();
						}
					});
					builder.show();
				}
			}
			
			// Every navigation is loaded in this same WebView; returning true tells the WebView
			// the load was handled here.
			@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			
			@Override public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				// Once any page finishes with back history, the back icon becomes the close icon;
				// nothing here restores the original icon.
				if (webView != null && webView.canGoBack()) {
					if (closeIcon != null) {
						backIcon.setImageBitmap(closeIcon);
					}
				}
			}
		});
		
	}
	
	// With history, back navigates inside the page. Without history, the listener is told before
	// exiting, and with no WebView the activity simply exits.
	@Override public void onBackPressed() {
		if (webView == null) {
			exitWebView();
		} else if (!webView.canGoBack()) {
			if (listener != null) {
				listener.onWebViewFinish();
			}
			exitWebView();
		} else {
			webView.goBack();
		}
	}
	
	@Override protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static listener, so a later H5 only reports to a listener that is set
		// again.
		listener = null;
	}
	
	// In practice only the back button arrives here, because the reload button's listener was
	// replaced and the share button never registers the activity.
	@Override public void onClick(View view) {
		if(view == backButton)  {
			if (listener != null) {
				listener.onWebViewFinish();
			}
			exitWebView();
		}
	}
	
	public final class HeziJsBridge {
		
		private Context context;
		
		HeziJsBridge(Context context) {
			this.context = context;
		}
		
		@SuppressWarnings("unused") @JavascriptInterface
		public void onShareClick(final String json) {
			
			handler.post(new Runnable() {
				@Override public void run() {
					try {
						JSONObject jsonObject = new JSONObject(json);
						shareTitle = jsonObject.optString("title");
						shareContent = jsonObject.optString("content");
						shareLinkUrl = jsonObject.optString("linkUrl");
						shareImgUrl = jsonObject.optString("imgUrl");
						// The callback is optional, defaults to empty and plays no part in
						// deciding visibility.
						shareCallback = jsonObject.optString("shareCallback", "");
						
						if (!TextUtils.isEmpty(shareTitle) &&
								!TextUtils.isEmpty(shareContent) &&
								!TextUtils.isEmpty(shareLinkUrl) &&
								!TextUtils.isEmpty(shareImgUrl))
						{
							// If all four fields are present but no listener is set, the button's
							// visibility and the title width are left as they were.
							if (listener != null) {
								shareButton.setVisibility(View.VISIBLE);
								if (screenWidth > 480) {
									titleView.setMaxWidth(DeviceUtil.dp2px(230));
								} else {
									titleView.setMaxWidth(DeviceUtil.dp2px(175));
								}
							}
						} else {
							shareButton.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
		
		@SuppressWarnings("unused") @JavascriptInterface
		public void onH5CallBack(final String key, final String result) {
			handler.post(new Runnable() {
				@Override public void run() {
				}
			});
		}
	}
	
}
