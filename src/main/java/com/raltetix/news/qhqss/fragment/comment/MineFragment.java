/*
 * Drives the user's own page: a logged-out panel with phone and social login icons, a logged-in
 * panel with avatar, name, points, a daily sign-in button and invite code, a list of feature rows,
 * a weather line and an unread-message badge. Views are bound in initViews once the fragment's
 * view exists. The feature rows are kept in menuItems, all hidden, then re-shown by index. Each
 * time the fragment is resumed while visible, or pulled to refresh, it requests the message count
 * and the user's profile through RetrofitClient on the io scheduler, applies the results on the
 * main thread, and picks the panel from UserManager's session id; the profile request is skipped
 * once after a social authorization starts. A social login runs the share SDK's authorization,
 * parses the returned token fields and has the server check them before the login is stored. The
 * scanner and the city switcher answer through onActivityResult, keyed by request and result code.
 */
package com.raltetix.news.qhqss.fragment.comment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.interaction.MyInteractionActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.mine.AppInvitationActivity;
import com.raltetix.news.qhqss.activity.mine.CaptureActivity;
import com.raltetix.news.qhqss.activity.mine.InteractiveActivity;
import com.raltetix.news.qhqss.activity.mine.MineCollectActivity;
import com.raltetix.news.qhqss.activity.mine.MineTaskToActivity;
import com.raltetix.news.qhqss.activity.mine.MyAskQuestionActivity;
import com.raltetix.news.qhqss.activity.mine.MyHuoActivity;
import com.raltetix.news.qhqss.activity.mine.MyMsgNotificationActivity;
import com.raltetix.news.qhqss.activity.mine.MyOrderListActivity;
import com.raltetix.news.qhqss.activity.mine.MyReportActivity;
import com.raltetix.news.qhqss.activity.mine.MySubmitActivity;
import com.raltetix.news.qhqss.activity.mine.MyVolunteerActivity;
import com.raltetix.news.qhqss.activity.mine.RebellionHistoryActivity;
import com.raltetix.news.qhqss.activity.mine.SettingActivity;
import com.raltetix.news.qhqss.activity.mine.ShangChenbiActivity;
import com.raltetix.news.qhqss.activity.mine.SwitchWeatherCityActivity;
import com.raltetix.news.qhqss.activity.mine.TalkaboutActivity;
import com.raltetix.news.qhqss.activity.mine.YiWuInteractiveActivity;
import com.raltetix.news.qhqss.activity.register.RegisterH5Activity;
import com.raltetix.news.qhqss.activity.usersetting.UserSettingActivity;
import com.raltetix.news.qhqss.activity.web.WebServiceActivity;
import com.raltetix.news.qhqss.bean.UserInfo;
import com.raltetix.news.qhqss.bean.mine.CheckThreePlatResult;
import com.raltetix.news.qhqss.bean.mine.MsgCountBean;
import com.raltetix.news.qhqss.bean.mine.NewCurrentWeatherResult;
import com.raltetix.news.qhqss.bean.mine.UserInResult;
import com.raltetix.news.qhqss.bean.news.NewsContent;
import com.raltetix.news.qhqss.bean.user.GetUserInfoResult;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.AppUtils;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.util.PopupHelper;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.common.Dialogs;
import com.raltetix.news.qhqss.weiget.common.LoginDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 我的 （带登录模块以及订单模块)
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Share SDK instance, fetched in onCreate from the host activity. It starts and deletes social
     * authorizations and is handed every activity result in onActivityResult.
     */
    private UMShareAPI shareApi = null;
    /**
     * Platform of the social login the user last tapped. onClick sets it before doOauthVerify, and
     * authListener reads this field, not the platform passed to its callback, to choose which
     * server check to run. It stays null until the first tap.
     */
    private SHARE_MEDIA shareMedia;

    /**
     * Popup anchored to the page's root layout with the now_logining text; it is created in
     * onCreateView, so it exists only after the view has been inflated.
     */
    private PopupHelper loadingView;

    /**
     * Set when a social authorization starts. The next refreshOnShow clears it and skips
     * loadUserInfo for that one pass, so the resume that follows the authorization screen does not
     * request the profile while checkThirdPartyLogin is still pending.
     */
    private boolean authPending = false;

    /**
     * Private preference file "PrefsFile". initViews reads IsOpenWechatLogin from it; a missing
     * key reads as 1, which leaves the WX icon active.
     */
    private SharedPreferences prefs;

    // 未登录 / 已登录
    private LinearLayout loginLayout;
    /**
     * refreshLoginState shows one of loginLayout and userLayout and hides the other, based on the
     * session id; a successful social login check switches them directly.
     */
    private RelativeLayout userLayout;

    private TextView nameView, coinsView, signView;
    private TextView collectionView, ordersView, commentsView, pointsExchangeView;

    private ImageView phoneLoginIcon, sinaLoginIcon, wxLoginIcon, qqLoginIcon;
    // 已登录
    private ImageView avatarView;
    private TextView inviteCodeView;

    // 其他
    private LinearLayout publishLayout;
    private LinearLayout activityLayout;
    private LinearLayout reportLayout;
    private LinearLayout recommendLayout;
    private LinearLayout settingLayout;
    private LinearLayout scanLayout;
    private LinearLayout weatherLayout;

    private PopupWindow popupWindow;
    // 天气
    private TextView weatherCityView, temperatureView;
    private ImageView weatherIcon;

    /**
     * realName and imageUrl are cached from the last successful loadUserInfo and passed to
     * UserSettingActivity; both are null until then. imageUrl holds the absolute form once the
     * host prefix has been added.
     */
    private String realName;
    private String imageUrl;

    /**
     * Feature rows and login icons in the order initViews adds them. showMenuItems addresses them
     * by that position, so inserting or reordering an add call shifts every index passed to it.
     * Current order: 0 message notification, 1 publish, 2 volunteer, 3 activity, 4 ask question, 5
     * interaction, 6 show, 7 news report, 8 top news, 9 tv_my_report, 10 recommend, 11 scan, 12
     * setting, 13 weather, 14 SINA, 15 WX, 16 QQ.
     */
    private ArrayList<View> menuItems = new ArrayList<>();

    private SmartRefreshLayout refreshLayout;

    private RelativeLayout msgNotificationLayout;
    private Dialog loginDialog;

    /**
     * Red rounded badge around badgeNumView; loadMsgCount shows it with the count or hides it.
     */
    private LinearLayout badgeLayout;
    private TextView badgeNumView;
    /**
     * Passed to MyMsgNotificationActivity: 0 after loadMsgCount saw unread messages, 1 after it
     * saw none or failed. It keeps its start value 0 until a count request completes.
     */
    private int msgReadStatus = 0;

    /**
     * The four share fields are filled by a successful loadUserInfo and handed to
     * AppInvitationActivity from the recommend row; before that they are null.
     */
    private String shareUrl;//分享地址
    private String inviteCode;//邀请码
    private String shareTitle; //标题
    private String shareDescription;  //描述

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        shareApi = UMShareAPI.get(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mine, container, false);

        View layoutAll = view.findViewById(R.id.layout_All);
        // The popup is anchored to layout_All, so it needs the inflated view and cannot be built
        // in onCreate.
        loadingView = new PopupHelper(getActivity(), layoutAll, getString(R.string.now_logining));

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up through getView(), which only returns the layout after onCreateView
        // has returned, so binding happens here rather than in onCreate.
        initViews();

        // Must follow initViews. updateWeather returns at once while weatherLayout is null or
        // GONE, and initViews is what binds it and, through showMenuItems index 13, makes it
        // visible.
        updateWeather();
    }

    private void initViews() {
        loginLayout = (LinearLayout) getView().findViewById(R.id.linear_showlogin);
        phoneLoginIcon = (ImageView) getView().findViewById(R.id.login_phone);
        phoneLoginIcon.setOnClickListener(this);

        userLayout = (RelativeLayout) getView().findViewById(R.id.relative_showuser);
        avatarView = (ImageView) getView().findViewById(R.id.iv_mypic);
        avatarView.setOnClickListener(this);
        nameView = (TextView) getView().findViewById(R.id.my_name);
        nameView.setOnClickListener(this);
        coinsView = (TextView) getView().findViewById(R.id.my_coins);
        coinsView.setOnClickListener(this);
        signView = (TextView) getView().findViewById(R.id.tv_gotosign);
        signView.setOnClickListener(this);
        collectionView = (TextView) getView().findViewById(R.id.my_collection);
        collectionView.setOnClickListener(this);
        ordersView = (TextView) getView().findViewById(R.id.my_orders);
        ordersView.setOnClickListener(this);
        commentsView = (TextView) getView().findViewById(R.id.my_comments);
        commentsView.setOnClickListener(this);
        pointsExchangeView = (TextView) getView().findViewById(R.id.my_points_exchange);
        pointsExchangeView.setOnClickListener(this);
        inviteCodeView = (TextView) getView().findViewById(R.id.tv_my_invitecode);
        msgNotificationLayout = (RelativeLayout) getView().findViewById(R.id.rl_my_msg_notification);
        msgNotificationLayout.setOnClickListener(this);
        // Index 0 of menuItems. It is not in the showMenuItems list, so it stays GONE, and
        // loadMsgCount then returns at its first check.
        menuItems.add(msgNotificationLayout);
        publishLayout = (LinearLayout) getView().findViewById(R.id.tv_my_publish);
        publishLayout.setOnClickListener(this);
        menuItems.add(publishLayout);

        // Only the third comparison matches, so the row is set VISIBLE. The hide-all loop below
        // resets it to GONE and showMenuItems index 1 makes it visible again, so its final state
        // comes from that list.
        if( "8850".equals("8673")  ||
                "8850".equals("2763")
                || "8850".equals("8850")
                ){
            publishLayout.setVisibility(View.VISIBLE);
        }else {
            publishLayout.setVisibility(View.GONE);
        }
        LinearLayout volunteerLayout = (LinearLayout) getView().findViewById(R.id.tv_my_volunteer);
        volunteerLayout.setOnClickListener(this);
        menuItems.add(volunteerLayout);
        activityLayout = (LinearLayout) getView().findViewById(R.id.tv_my_activity);
        activityLayout.setOnClickListener(this);
        menuItems.add(activityLayout);
        LinearLayout askLayout = (LinearLayout) getView().findViewById(R.id.ll_my_askquestion);
        askLayout.setOnClickListener(this);
        menuItems.add(askLayout);
        LinearLayout interactionLayout = (LinearLayout) getView().findViewById(R.id.ll_my_interaction);
        interactionLayout.setOnClickListener(this);
        menuItems.add(interactionLayout);
        LinearLayout showLayout = (LinearLayout) getView().findViewById(R.id.ll_my_show);
        showLayout.setOnClickListener(this);
        menuItems.add(showLayout);
        LinearLayout reportEntryLayout = (LinearLayout) getView().findViewById(R.id.ll_my_report);
        reportEntryLayout.setOnClickListener(this);
        menuItems.add(reportEntryLayout);
        LinearLayout topNewsLayout = (LinearLayout) getView().findViewById(R.id.ll_my_top_news);
        topNewsLayout.setOnClickListener(this);
        menuItems.add(topNewsLayout);
        reportLayout = (LinearLayout) getView().findViewById(R.id.tv_my_report);
        reportLayout.setOnClickListener(this);
        menuItems.add(reportLayout);
        recommendLayout = (LinearLayout) getView().findViewById(R.id.linear_my_recommend);
        recommendLayout.setOnClickListener(this);
        menuItems.add(recommendLayout);
        scanLayout = (LinearLayout) getView().findViewById(R.id.tv_my_scan);
        scanLayout.setOnClickListener(this);
        menuItems.add(scanLayout);
        settingLayout = (LinearLayout) getView().findViewById(R.id.tv_my_setting);
        settingLayout.setOnClickListener(this);
        menuItems.add(settingLayout);
        weatherLayout = (LinearLayout) getView().findViewById(R.id.linear_weather);
        weatherCityView = (TextView) getView().findViewById(R.id.tv_weather_city);
        weatherCityView.setOnClickListener(this);
        temperatureView = (TextView) getView().findViewById(R.id.tv_weather_temperature);
        weatherIcon = (ImageView) getView().findViewById(R.id.iv_weather_icon);
        // Tints the weather icon with the theme color. Color.parseColor throws
        // IllegalArgumentException if themeColor is not a valid color string such as "#RRGGBB".
        weatherIcon.setColorFilter(Color.parseColor(themeColor));
        menuItems.add(weatherLayout);
        // 一些登录功能屏蔽处理
        sinaLoginIcon = (ImageView) getView().findViewById(R.id.login_sina);
        sinaLoginIcon.setOnClickListener(this);
        menuItems.add(sinaLoginIcon);
        wxLoginIcon = (ImageView) getView().findViewById(R.id.login_WX);
        wxLoginIcon.setOnClickListener(this);
        menuItems.add(wxLoginIcon);
        // This check comes after setOnClickListener because that call makes a view clickable
        // again. In this order, a flag of 0 gives the WX icon the gray image and makes it ignore
        // taps; any other value, or a missing key, leaves it active.
        if(prefs.getInt("IsOpenWechatLogin", 1) == 0){
            wxLoginIcon.setImageResource(R.mipmap.weixin_logo_gray);
            wxLoginIcon.setClickable(false);
        }
        qqLoginIcon = (ImageView) getView().findViewById(R.id.login_QQ);
        qqLoginIcon.setOnClickListener(this);
        menuItems.add(qqLoginIcon);
        // 初始隐藏全部菜单
        for (int i = 0; i < menuItems.size(); i++) {
            // Every entry starts GONE here. The showMenuItems call after the loop turns back on
            // indices 1, 2, 3, 4, 5, 7, 10, 12, 13, 14, 15 and 16, so message notification (0),
            // show (6), top news (8), tv_my_report (9) and scan (11) stay hidden.
            menuItems.get(i).setVisibility(View.GONE);
        }
        // 显示启用的菜单项
        showMenuItems(1, 2, 3, 4, 5, 7, 10, 12, 13, 14, 15, 16);

        // Pull-to-refresh reloads the profile, weather and message count in parallel. Only
        // loadUserInfo's callbacks and a weather failure call stopRefreshing, so the spinner
        // normally ends when the profile request returns.
        refreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadUserInfo();
                updateWeather();
                loadMsgCount();
            }
        });
         /*消息数view*/
        badgeLayout = getView().findViewById(R.id.ll_badge_num_view);
        badgeNumView = getView().findViewById(R.id.badge_num_view);

        // Badge background: a rounded rectangle with a 40 pixel corner radius, filled with
        // color_df3031.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(40);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        drawable.setColor(getResources().getColor(R.color.color_df3031));
        // setBackground exists from API 16; older releases use setBackgroundDrawable for the same
        // effect.
        if (Build.VERSION.SDK_INT >= 16) {
            badgeLayout.setBackground(drawable);
        } else {
            badgeLayout.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Whether today's sign-in is done. It is set from the server in loadUserInfo or by a
     * successful signIn, and it drives updateSignInButton.
     */
    private boolean signedIn = false;

    /**
     * Restyles the sign-in button for its two states. Signed in gives a white pill with a gray
     * outline, gray signed_in text, no icon and a disabled button, so it cannot be tapped again.
     * Not signed in gives a theme-colored pill with white text, the sign icon on the left and an
     * enabled button.
     */
    private void updateSignInButton(boolean hasSignedin) {
        Drawable drawable = getResources().getDrawable(
                R.mipmap.m_icon_sign);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first; without bounds the icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(90f);
        if (hasSignedin) {
            gd.setColor(Color.WHITE);
            gd.setStroke(1, Color.parseColor("#dddddd"));
            signView.setBackgroundDrawable(gd);

            signView.setTextColor(Color.parseColor("#777777"));
            signView.setText(R.string.signed_in);
            signView.setCompoundDrawables(null, null, null, null);
            signView.setEnabled(false);
        } else {
            gd.setColor(Color.parseColor(themeColor));
            signView.setBackgroundDrawable(gd);

            signView.setTextColor(Color.WHITE);
            signView.setText(R.string.new_sign_in);
            signView.setCompoundDrawables(drawable, null, null, null);
            signView.setEnabled(true);
        }
    }

    /**
     * Ends the pull-to-refresh animation after a 100 ms delay.
     */
    private void stopRefreshing() {
        refreshLayout.finishRefresh(100);
    }

    /**
     * Posts the daily sign-in for the current session token, which travels in the URL query. On
     * code 0 it shows a reward toast when points were granted, or the server message otherwise,
     * marks the day as signed and reloads the profile. Any other code shows the server message,
     * and a null result changes nothing.
     */
    private void signIn() {
        Map<String, Object> params = new HashMap<>();

        String currentSessionId = UserManager.getInstance().getSessionId();
        RetrofitClient.getInstance(getActivity()).getCoreApi().signIn("https://api.news.example/api/User/SignIn?Token=" + currentSessionId,
                params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(getActivity(), new RequestCallback<UserInResult>() {

                    @Override
                    public void onSuccess(UserInResult userInResult) {
                        if (null != userInResult) {
                            if (userInResult.getCode() == 0) {

                                if (userInResult.getIntegral() > 0) {
                                    ToastUtil.makeRewardToast(getActivity(),
                                            R.mipmap.icon_toast_mrqd,
                                            getString(R.string.daily_check_in),
                                            userInResult.getIntegral()).show();
                                } else {
                                    ToastUtil.makeText(getActivity(), userInResult.getMessage()).show();
                                }
                                // The button is switched before the profile reload so it is
                                // disabled at once; loadUserInfo later sets it again from the
                                // server's IsSignIn flag.
                                signedIn = true;
                                updateSignInButton(signedIn);

                                // Reloaded so the points line picks up the new total.
                                loadUserInfo();
                            } else {
                                ToastUtil.makeText(getActivity(), userInResult.getMessage()).show();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {

                    }
                }));
    }

    /**
     * Fetches the profile for the current session token and applies it on the main thread. It
     * stops the refresh spinner, closes any open relogin dialog, then branches on the response
     * code. A 4xxxx code triggers relogin handling, and 0 fills the logged-in panel and caches
     * share, binding and invite data. Any other code changes nothing further.
     */
    private void loadUserInfo() {
        Map<String, Object> params = new HashMap<>();

        String currentSessionId = UserManager.getInstance().getSessionId();

        RetrofitClient.getInstance(getActivity()).getCoreApi().getUserInfoByToken("https://api.news.example/api/User/GetUserinfoByToken?Token=" + currentSessionId, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver<>(getActivity(),
                new RequestCallback<GetUserInfoResult>() {

                    @Override
                    public void onSuccess(GetUserInfoResult userInfoResult) {
                        // Called on success and failure alike, so a pull-to-refresh ends here once
                        // the request completes.
                        stopRefreshing();

                        // loginDialog holds the relogin prompt. Closing it on every successful
                        // reply means a 4xxxx reply dismisses the previous prompt before showing a
                        // new one, so prompts held in this field do not stack.
                        if (null != loginDialog && loginDialog.isShowing()) {
                            loginDialog.dismiss();
                        }

                        if (userInfoResult != null) {
                            int code = userInfoResult.getCode();

                            // Integer division keeps codes 40000 to 49999: 40101 / 10000 is 4,
                            // while 4000 / 10000 is 0 and 50000 / 10000 is 5.
                            if (code / 10000 == 4) {
                                showReloginDialog();

                                // Shows the prompt first, then clears the stored login and
                                // switches to the logged-out panel while the dialog is still open.
                                UserManager.getInstance().clearLoginInfo();

                                refreshLoginState();
                            } else if (code == 0) {
                                // Points above 0 in the profile reply show the daily-login reward
                                // toast; 0 or less shows nothing.
                                if (userInfoResult.getIntegral() > 0) {
                                    ToastUtil.makeRewardToast(getActivity(),
                                            R.mipmap.icon_toast_scdl,
                                            getString(R.string.daily_login),
                                            userInfoResult.getIntegral()).show();
                                }

                                if (null != userInfoResult.getData()) {

                                    UserManager.getInstance().setSex(userInfoResult.getData().getSex());

                                    realName = userInfoResult.getData().getUser_RealName();
                                    // Name fallback: the real name is used if it is non-empty,
                                    // otherwise the user name, otherwise blank. A null value
                                    // counts as empty.
                                    if (!TextUtils.isEmpty(realName)) {
                                        nameView.setText(realName);
                                    } else {
                                        String userName = userInfoResult.getData().getUser_Name();

                                        if (!TextUtils.isEmpty(userName)) {
                                            nameView.setText(userName);
                                        } else {
                                            nameView.setText("");
                                        }
                                    }

                                    final GetUserInfoResult.Data.Expand expand = userInfoResult.getData().getExpand();
                                    if (null != expand) {
                                        // The count is followed by the new_integral text, so 120
                                        // points shows 120 and then that label.
                                        coinsView.setText(expand.getIntegralCount() + getString(R.string.new_integral));

                                        // Only 1 counts as signed; 0 or any other value re-enables
                                        // the button.
                                        if (expand.getIsSignIn() == 1) {
                                            signedIn = true;
                                        } else {
                                            signedIn = false;
                                        }

                                        updateSignInButton(signedIn);
                                    }
                                    // The invite code is appended to the invitation_code label
                                    // text.
                                    inviteCodeView.setText(getString(R.string.invitation_code) + userInfoResult.getData().getInviteCode());
                                    imageUrl = userInfoResult.getData().getImage();
                                    // Relative paths get the static host prepended, so
                                    // "/img/a.png" becomes that host plus "/img/a.png". Values
                                    // starting with "http", which includes "https", are left
                                    // alone, and null or empty values pass through unchanged.
                                    if (imageUrl != null && imageUrl.length() > 0) {
                                        if (!imageUrl.startsWith("http")) {
                                            imageUrl = "https://static.news.example" + imageUrl;
                                        }
                                    }
                                    ImageDisplayUtils.displayImage(imageUrl, avatarView, R.mipmap.pic, 1, true);

                                    // The binding flags and IsTemp are saved in UserManager.
                                    // IsTemp is read later by openMineItem and the recommend row
                                    // to choose between opening a feature and showing LoginDialog.
                                    UserManager.getInstance().setIsBindQQ(userInfoResult.getData().getIsBindQQ());
                                    UserManager.getInstance().setIsBindWeChat(userInfoResult.getData().getIsBindWeChat());
                                    UserManager.getInstance().setIsBindWeiBo(userInfoResult.getData().getIsBindWeiBo());
                                    UserManager.getInstance().setIsTemp(userInfoResult.getData().getIsTemp());

                                    // Cached for the recommend row, which passes them to
                                    // AppInvitationActivity.
                                    shareUrl = userInfoResult.getData().getShareUrl();
                                    inviteCode = userInfoResult.getData().getInviteCode();
                                    shareTitle = userInfoResult.getData().getShareTitle();
                                    shareDescription = userInfoResult.getData().getShareDescription();
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        // Failures only stop the spinner; the panel keeps its previous content.
                        stopRefreshing();
                    }
                }));
    }

    /**
     * The hint can change before the view is created. Checking isResumed() limits refreshOnShow to
     * times when the views are bound and the page is on screen.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isResumed()) {
            refreshOnShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The hint is true by default, so outside a pager every resume refreshes; inside one, only
        // the page on screen does.
        if (getUserVisibleHint()) {
            refreshOnShow();
        }
    }

    /**
     * Runs the on-show refresh: the message count, the profile (skipped once after a social
     * authorization starts), then the panel switch. refreshLoginState runs before either request
     * answers, so the panel reflects the session id stored at this moment.
     */
    private void refreshOnShow() {
        loadMsgCount();
        if (authPending) {
            authPending = false;
        } else {
            loadUserInfo();
        }

        refreshLoginState();
    }

    /**
     * A non-empty session id shows the user panel. An empty one shows the login panel and resets
     * the avatar to the default picture and the name to UserManager's stored user name. length()
     * is called on getSessionId() directly, so it must not return null here.
     */
    public void refreshLoginState() {
        if (UserManager.getInstance().getSessionId().length() > 0) {
            loginLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);

            avatarView.setImageResource(R.mipmap.pic);
            nameView.setText(UserManager.getInstance().getUserName());
        }
    }

    /**
     * Receives the share SDK's authorization result for the platform picked in onClick. On
     * completion it pulls access_token, openid and uid out of the result map's text form and hands
     * them to checkThirdPartyLogin, with the platform name the server expects. Errors and cancels
     * only show a toast.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The map is parsed from its toString text. For {access_token=abc, openid=xyz}, the
            // braces are dropped and the text is split on commas into "access_token=abc" and "
            // openid=xyz". Each part containing a key yields the text after its last "=", here
            // token "abc" and openid "xyz". Keys that are not found leave their value as "".
            String maps = map.toString();
            maps = maps.replace("{", "");
            maps = maps.replace("}", "");
            String[] mps = maps.split(",");
            String token = "", openid = "", uid = "";

            for (int j = 0; j < mps.length; j++) {
                if (mps[j].contains("access_token")) {
                    // "access_token=" is 13 characters, so the length test asks for more than the
                    // bare key and sign; likewise "openid=" is 7 characters and "uid=" is 4.
                    if (mps[j].length() > 13) {  // 判空
                        String mps1[] = mps[j].split("=");
                        token = mps1[mps1.length - 1];
                    }
                }

                if (mps[j].contains("openid")) {
                    if (mps[j].length() > 7) {  // 判空
                        String mps1[] = mps[j].split("=");
                        openid = mps1[mps1.length - 1];
                    }
                }

                if (mps[j].contains("uid")) {
                    if (mps[j].length() > 4) {  // 判空
                        String mps1[] = mps[j].split("=");
                        uid = mps1[mps1.length - 1];
                    }
                }
            }

            // The WEIXIN and QQ checks send the openid as the id, SINA sends the uid, and any
            // other shareMedia value sends nothing.
            if (shareMedia == SHARE_MEDIA.WEIXIN) {
                checkThirdPartyLogin(token, openid, "wechat");
            }

            if (shareMedia == SHARE_MEDIA.QQ) {
                checkThirdPartyLogin(token, openid, "qq");
            }

            if (shareMedia == SHARE_MEDIA.SINA) {
                checkThirdPartyLogin(token, uid, "weibo");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.makeText(getActivity(), R.string.authorization_failure).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.makeText(getActivity(), R.string.authorization_cancel).show();
        }
    };
    /**
     * Passed to deleteOauth when a social login check is rejected; every callback is empty, so the
     * removal's outcome is ignored.
     */
    private UMAuthListener deleteAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    /**
     * Asks the server to verify a social token for the given platform ("wechat", "qq" or "weibo"),
     * together with the device id. Code 0 stores the login and shows the user panel, then loads
     * the profile for a full account or opens the H5 registration page for a temporary one. Any
     * other code, or a null result, removes the share SDK's stored authorization for that
     * platform.
     */
    private void checkThirdPartyLogin(final String token, final String openid, final String loginState) {

        Map<String, Object> params = new HashMap<>();
        // Fixed group id sent with every check; loadMsgCount sends the same literal as Nid.
        params.put("NewsPaperGroupId", "8850");
        params.put("DeviceKey", AppUtils.getDeviceId(getActivity()));
        params.put("Platform", loginState);
        params.put("AccessToken", token);
        params.put("OpenId", openid);

        RetrofitClient.getInstance(getActivity()).getCoreApi().checkAccessToken("https://api.news.example/api/Auth/CheckAccessToken",
                params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(getActivity(), new RequestCallback<CheckThreePlatResult>() {
                    @Override
                    public void onSuccess(final CheckThreePlatResult result) {
                        if (null != result) {

                            // Every non-null result is toasted as the code followed by the
                            // message, so code 0 with message "ok" shows "0ok".
                            ToastUtil.makeText(getActivity(), result.getCode() + result.getMessage()).show();
                            if (result.getCode() == 0) { // 登录成功

                                UserInfo userInfo = new UserInfo(app);
                                // The ID is turned into text and parsed back into a long for
                                // UserInfo; a value that is not a plain integer would make
                                // parseLong throw NumberFormatException.
                                userInfo.setLoginInfo(result.getData().getUser_Name(), "", Long.parseLong(result.getData().getID() + ""), result.getData().getToken(), result.getData().getPhone());
                                // UserManager gets the same user name and phone, the ID as
                                // returned and the result's top-level token. The panels are then
                                // switched directly rather than through refreshLoginState.
                                UserManager.getInstance().setLoginInfo(result.getData().getUser_Name(), "", result.getData().getID(), result.getToken(), result.getData().getPhone());
                                loginLayout.setVisibility(View.GONE);
                                userLayout.setVisibility(View.VISIBLE);

                                // IsTemp 0 loads the profile. Any other value opens
                                // RegisterH5Activity with INTENT_REGISTER_FLAG 2 and does not load
                                // the profile here.
                                if (result.getData().getIsTemp() == 0) {
                                    loadUserInfo();
                                } else {
                                    Intent intent = new Intent(getActivity(), RegisterH5Activity.class);
                                    intent.putExtra("INTENT_REGISTER_FLAG", 2);
                                    startActivity(intent);
                                }
                            } else {

                                // The platform string picks which stored authorization to drop.
                                if ("qq".equals(loginState)) {
                                    shareApi.deleteOauth(getActivity(), SHARE_MEDIA.QQ, deleteAuthListener);
                                }
                                if ("wechat".equals(loginState)) {
                                    shareApi.deleteOauth(getActivity(), SHARE_MEDIA.WEIXIN, deleteAuthListener);
                                }
                                if ("weibo".equals(loginState)) {
                                    shareApi.deleteOauth(getActivity(), SHARE_MEDIA.SINA, deleteAuthListener);
                                }
                            }
                        } else {

                            // A null result is handled the same way as a rejected token.
                            if ("qq".equals(loginState)) {
                                shareApi.deleteOauth(getActivity(), SHARE_MEDIA.QQ, deleteAuthListener);
                            }
                            if ("wechat".equals(loginState)) {
                                shareApi.deleteOauth(getActivity(), SHARE_MEDIA.WEIXIN, deleteAuthListener);
                            }
                            if ("weibo".equals(loginState)) {
                                shareApi.deleteOauth(getActivity(), SHARE_MEDIA.SINA, deleteAuthListener);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {

                    }
                }));
    }

    /**
     * Loads weather for the best known city, preferring the located city over the saved weather
     * city.
     */
    private void updateWeather() {
        // Returns before initViews has run, while weatherLayout is still null, and while the
        // weather row is hidden, so no request is made for an invisible widget.
        if (null == weatherLayout || weatherLayout.getVisibility() == View.GONE) {
            return;
        }

        // A non-empty located city wins and is also saved as the weather city, so the saved value
        // follows the last known location. A null or empty located city falls back to the saved
        // one.
        if (UserManager.getLocationInfo().getCity() != null && UserManager.getLocationInfo().getCity().length() > 0) {
            fetchWeather(UserManager.getLocationInfo().getCity());

            UserManager.getWeatherSettings().setWeatherCity(UserManager.getLocationInfo().getCity());
        } else {
            fetchWeather(UserManager.getWeatherSettings().getWeatherCity());
        }
    }

    /**
     * Maps the city name to a weather id through the key=value pairs in raw/city, then requests
     * that id's weather and fills the city label, the temperature range and the icon.
     */
    private void fetchWeather(String weatherCity) {
        String weatherCityId = "";
        Properties prop = new Properties();
        try {
            prop.load(getResources().openRawResource(R.raw.city));
            // City names that are not keys in the file fall back to the id "101150101"; the label
            // still shows the requested name.
            weatherCityId = prop.getProperty(weatherCity, "101150101");
            prop.clear();
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure the id stays "" and the label will be blank, but the request below
            // still goes out, with an empty Id.
            weatherCity = "";
        }

        // Copied into a final local because the anonymous callback can only capture effectively
        // final variables, and weatherCity may be reassigned in the catch.
        final String cityName = weatherCity;

        Map<String, Object> params = new HashMap<>();

        RetrofitClient.getInstance(getActivity()).getCoreApi().getWeather("https://api.news.example/api/Region/GetWeather?Id=" + weatherCityId,
                params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver<>(getActivity(), new RequestCallback<NewCurrentWeatherResult>() {

            @Override
            public void onSuccess(NewCurrentWeatherResult weatherResult) {
                // A code other than 0, or a null reply, leaves the widget as it was.
                if (null != weatherResult && weatherResult.getCode() == 0) {

                    String type = weatherResult.getData().getType();

                    String tempLow = weatherResult.getData().getTempLow();
                    String tempHeight = weatherResult.getData().getTempHigh();

                    weatherCityView.setText(cityName);
                    // The low and high values are shown as sent, so "-2" and "8" display as
                    // "-2℃~8℃".
                    temperatureView.setText(tempLow + "℃~" + tempHeight + "℃");

                    // A null or empty type leaves the current icon untouched.
                    if (null != type && type.length() > 0) {
                        // Each branch compares the type with a localized string resource for exact
                        // equality. The first match wins, and a type matching none of them gets
                        // the sunny icon. Some types share an icon; for example, zhongyu and yuyu
                        // both use moderate_rain_icon.
                        if (type.equals(getResources().getString(R.string.baoyu))) {// 暴雨
                            weatherIcon.setImageResource(R.mipmap.heavy_rain_icon_big);
                        } else if (type.equals(getResources().getString(R.string.dayu))) {// 大雨
                            weatherIcon.setImageResource(R.mipmap.heavy_rain_icon);
                        } else if (type.equals(getResources().getString(R.string.zhongyu))) {// 中雨
                            weatherIcon.setImageResource(R.mipmap.moderate_rain_icon);
                        } else if (type.equals(getResources().getString(R.string.leizhengyu))) {// 雷阵雨
                            weatherIcon.setImageResource(R.mipmap.thunder_shower_icon);
                        } else if (type.equals(getResources().getString(R.string.zhyu))) { // 阵雨
                            weatherIcon.setImageResource(R.mipmap.showers);
                        } else if (type.equals(getResources().getString(R.string.xiaoyu))) { // 小雨
                            weatherIcon.setImageResource(R.mipmap.light_rain_icon);
                        } else if (type.equals(getResources().getString(R.string.yujiaxue))) { // 雨夹雪
                            weatherIcon.setImageResource(R.mipmap.sleet_icon);
                        } else if (type.equals(getResources().getString(R.string.yuyu))) { // 阴雨
                            weatherIcon.setImageResource(R.mipmap.moderate_rain_icon);
                        } else if (type.equals(getResources().getString(R.string.baoxue))) {// 暴雪
                            weatherIcon.setImageResource(R.mipmap.heavy_snow_big);
                        } else if (type.equals(getResources().getString(R.string.daxue))) {// 大雪
                            weatherIcon.setImageResource(R.mipmap.heavy_snow);
                        } else if (type.equals(getResources().getString(R.string.zhongxue))) { // 中雪
                            weatherIcon.setImageResource(R.mipmap.moderate_snow);
                        } else if (type.equals(getResources().getString(R.string.xiaoxuey))) {// 小雪
                            weatherIcon.setImageResource(R.mipmap.light_snow);
                        } else if (type.equals(getResources().getString(R.string.xuey))) {// 雪
                            weatherIcon.setImageResource(R.mipmap.moderate_snow);
                        } else if (type.equals(getResources().getString(R.string.taifen))) { // 台风
                            weatherIcon.setImageResource(R.mipmap.typhoon_icon);
                        } else if (type.equals(getResources().getString(R.string.duoyun))) {// 多云
                            weatherIcon.setImageResource(R.mipmap.cloudy_icon2);
                        } else if (type.equals(getResources().getString(R.string.yiny))) {// 阴
                            weatherIcon.setImageResource(R.mipmap.cloudy_icon);
                        } else {
                            weatherIcon.setImageResource(R.mipmap.sunny_icon);
                        }
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                // Only the failure path stops the spinner; a successful weather reply leaves that
                // to loadUserInfo.
                stopRefreshing();
            }
        }));
    }

    /**
     * Builds the prompt shown for a 4xxxx profile reply and keeps it in loginDialog, so the next
     * successful loadUserInfo can close it. Confirm opens the login screen with request code 0 and
     * a slide-up animation. Cancel opens it only when app.logcode is 1, and in every case clears
     * the session id and switches to the logged-out panel.
     */
    private void showReloginDialog() {
        Dialogs.ConfirmDialogBuilder builder = new Dialogs.ConfirmDialogBuilder(getActivity());
        builder.setTitle(R.string.relogin).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                //登录事件
                if (app.logcode == 1) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 0);
                    getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }

                // Cleared after the optional login screen is launched; loadUserInfo has already
                // cleared the stored login before showing this dialog.
                UserManager.getInstance().setSessionId("");

                refreshLoginState();
            }
        }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, 0);
                getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }
        });

        loginDialog = builder.createDialog(getActivity());
        loginDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the share SDK first, whatever its request code.
        shareApi.onActivityResult(requestCode, resultCode, data);

        // Missing data or a missing extra leaves the text empty; request code 1 still acts on its
        // result code with that empty string.
        String scanResult = "";
        if (data != null && data.hasExtra("INTENT_SCAN_CODE_RESULT")) {
            scanResult = data.getStringExtra("INTENT_SCAN_CODE_RESULT");
        }

        // Request 1 is the scanner, started from tv_my_scan or after the camera permission is
        // granted. Result code 1 treats the text as a news content address, 2 opens it as a link
        // in WebServiceActivity, and 3 shows it in a dialog. Other result codes do nothing.
        if (requestCode == 1) {
            switch (resultCode) {
                case 1:
                    handleScanResult(scanResult);
                    break;
                case 2:
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebServiceActivity.class);
                    intent.putExtra("INTENT_LINK_URL", scanResult);
                    intent.putExtra("INTENT_LINK_TITLE", getString(R.string.browser));
                    startActivity(intent);
                    break;
                case 3:
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.app_name);
                    builder.setMessage(scanResult);
                    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                    break;
            }
        }
        // Request 2 is SwitchWeatherCityActivity. Result 4 reloads weather for the located city
        // and 5 for the saved weather city, both only with a network connection; 6 reloads the
        // profile. Other codes, and request 0 from the login screen, get no handling here beyond
        // the share SDK call.
        if (requestCode == 2) {
            switch (resultCode) {
                case 4:
                    if (NetworkUtil.isNetworkConnected(getActivity())) {
                        fetchWeather(UserManager.getLocationInfo().getCity());
                    } else {
                        ToastUtil.makeText(getActivity(), R.string.bad_net_cannot_get_weather).show();
                    }
                    break;
                case 5:
                    if (NetworkUtil.isNetworkConnected(getActivity())) {
                        fetchWeather(UserManager.getWeatherSettings().getWeatherCity());
                    } else {
                        ToastUtil.makeText(getActivity(), R.string.bad_net_cannot_get_weather).show();
                    }
                    break;
                case 6:
                    loadUserInfo();
                    break;
            }
        }
    }

    /**
     * Requests the scanned text as a news content URL, on the io scheduler, with results observed
     * on the main thread.
     */
    private void handleScanResult(String scanResult) {

        Map<String, Object> params = new HashMap<>();
        RetrofitClient.getInstance(getActivity()).getCoreApi().getNewsContent(scanResult,
                params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(getActivity(), new RequestCallback<NewsContent>() {
                    @Override
                    public void onSuccess(final NewsContent newsContent) {

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {

                    }
                }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 51 is the code used when onClick requests the camera permission. An empty grantResults
        // counts as a denial and shows the toast.
        if (requestCode == 51) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 1);
                getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            } else {
                ToastUtil.makeText(getActivity(), R.string.permission_camera_unusable).show();
            }
        }
    }

    /**
     * Routes taps by view id. Rows that need an account go through isLoggedIn, and some also
     * require a non-temporary account (IsTemp 0), showing LoginDialog otherwise. Points, sign-in,
     * settings and the city label open without a login check. Social login icons record the
     * platform, start the share SDK authorization and set authPending.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_phone:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, 0);
                getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            case R.id.iv_mypic:
                // realName and imageUrl are the values cached by the last successful loadUserInfo,
                // and they can be null before it has run.
                if (isLoggedIn()) {
                    intent = new Intent(getActivity(), UserSettingActivity.class);
                    intent.putExtra("REALNAME", realName);
                    intent.putExtra("IMAGEURL", imageUrl);
                    startActivity(intent);
                }
                break;
            case R.id.my_name:
                if (isLoggedIn()) {
                    intent = new Intent(getActivity(), UserSettingActivity.class);
                    intent.putExtra("REALNAME", realName);
                    intent.putExtra("IMAGEURL", imageUrl);
                    startActivity(intent);
                }
                break;
            // Opens the task screen with type 4 without checking isLoggedIn.
            case R.id.my_coins:
                intent = new Intent(getActivity(), MineTaskToActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            // No login check here. After a successful sign-in, updateSignInButton disables the
            // button, which blocks repeat taps.
            case R.id.tv_gotosign:
                signIn();
                break;
            case R.id.my_collection:
                if (isLoggedIn()) {
                    startActivity(new Intent(getActivity(), MineCollectActivity.class));
                }
                break;
            case R.id.my_orders:
                if (isLoggedIn()) {
                    startActivity(new Intent(getActivity(), MyOrderListActivity.class));
                }
                break;
            case R.id.my_comments:
                if (isLoggedIn()) {
                    startActivity(new Intent(getActivity(), TalkaboutActivity.class));
                }
                break;
            case R.id.my_points_exchange:
                if (isLoggedIn()) {
                    startActivity(new Intent(getActivity(), ShangChenbiActivity.class));
                }
                break;
            case R.id.tv_my_publish:
                if (isLoggedIn()) {
                    startActivity(new Intent(getActivity(), MySubmitActivity.class));
                }
                break;
            case R.id.tv_my_volunteer:
                if (isLoggedIn()) {
                    startActivity(new Intent(getActivity(), MyVolunteerActivity.class));
                }
                break;
            case R.id.tv_my_activity:
                if (isLoggedIn()) {
                    startActivity(new Intent(getActivity(), MyHuoActivity.class));
                }
                break;
            case R.id.ll_my_askquestion:
                openMineItem("askquestion");
                break;
            case R.id.ll_my_interaction:
                openMineItem("interaction");
                break;
            case R.id.ll_my_show:
                openMineItem("show");
                break;
            case R.id.ll_my_report:  //新闻反应
                openMineItem("report");
                break;
            case R.id.tv_my_report://我要曝光
                openMineItem("myreport");
                break;
            // Needs both a login and a non-temporary account; the share fields passed along come
            // from the last profile load.
            case R.id.linear_my_recommend:
                if (isLoggedIn()) {
                    if (UserManager.getInstance().getIsTemp() == 0) {
                        intent = new Intent(getActivity(), AppInvitationActivity.class);
                        intent.putExtra("DESCRIPTION", shareDescription);
                        intent.putExtra("VITECODE", inviteCode);
                        intent.putExtra("FINEURL", shareUrl);
                        intent.putExtra("ACTIVITYNAME", shareTitle);
                        startActivity(intent);
                    } else {
                        new LoginDialog(getActivity()).show();
                    }
                }
                break;
            case R.id.tv_my_scan:
                // SDK_INT above 22 means API 23 or later, where the camera permission is granted
                // at runtime. A missing permission triggers a request with code 51, answered in
                // onRequestPermissionsResult; older releases go straight to the scanner.
                if (Build.VERSION.SDK_INT > 22) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 51);
                    } else {
                        startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 1);
                        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    }
                } else {
                    startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 1);
                    getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }

                break;
            case R.id.ll_my_top_news:
                openMineItem("mineTopNews");
                break;
            case R.id.tv_my_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tv_weather_city:
                // Request code 2 routes the city switcher's answer to the second block of
                // onActivityResult.
                startActivityForResult(new Intent(getActivity(), SwitchWeatherCityActivity.class), 2);
                break;
            case R.id.rl_my_msg_notification:   // 消息通知
                openMineItem("notification");
                break;
            case R.id.login_sina:
                // shareMedia must be set before doOauthVerify because authListener reads it.
                // authPending then stops the next refreshOnShow from loading the profile before
                // the new login is checked.
                shareMedia = SHARE_MEDIA.SINA;
                shareApi.doOauthVerify(getActivity(), shareMedia, authListener);
                authPending = true;
                break;
            case R.id.login_WX:
                shareMedia = SHARE_MEDIA.WEIXIN;
                shareApi.doOauthVerify(getActivity(), shareMedia, authListener);
                authPending = true;
                break;
            case R.id.login_QQ:
                shareMedia = SHARE_MEDIA.QQ;
                shareApi.doOauthVerify(getActivity(), shareMedia, authListener);
                authPending = true;
                break;
        }
    }

    /**
     * 点击功能
     *
     * @param item
     */
    public void openMineItem(String item) {
        // Opens the screen for a feature key once isLoggedIn passes. A logged-in temporary account
        // (IsTemp not 0) gets LoginDialog instead, and unknown keys are ignored.
        if (isLoggedIn()) {
            if (UserManager.getInstance().getIsTemp() == 0) {
                switch (item) {
                    case "askquestion":
                        getActivity().startActivity(new Intent(getActivity(), MyAskQuestionActivity.class));
                        break;
                    case "interaction":
                        Intent intent = new Intent(getActivity(), MyInteractionActivity.class);
                        intent.putExtra("title", getString(R.string.interaction_title));
                        getActivity().startActivity(intent);
                        break;
                    // Uses MyInteractionActivity, like interaction, and differs only in the title
                    // extra.
                    case "show":
                        intent = new Intent(getActivity(), MyInteractionActivity.class);
                        intent.putExtra("title", getString(R.string.mine_my_show));
                        getActivity().startActivity(intent);
                        break;
                    case "report":
                        getActivity().startActivity(new Intent(getActivity(), MyReportActivity.class));
                        break;
                    case "notification": // 消息通知
                        intent = new Intent(getActivity(), MyMsgNotificationActivity.class);
                        // Passes 0 when the last count had unread messages, 1 otherwise.
                        intent.putExtra("msgReadStatus", msgReadStatus);
                        getActivity().startActivity(intent);
                        break;
                    case "myreport":
                        // The two literals differ, so this opens InteractiveActivity.
                        if ("8850".equals("8002")) {
                            startActivity(new Intent(getActivity(), YiWuInteractiveActivity.class));
                            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        } else {
                            startActivity(new Intent(getActivity(), InteractiveActivity.class));
                            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        }
                        break;
                    case "mineTopNews":
                        getActivity().startActivity(new Intent(getActivity(), RebellionHistoryActivity.class));
                        break;
                    default:
                        break;
                }
            } else {
                new LoginDialog(getActivity()).show();
            }

        }
    }

    /**
     * Fetches the unread-message count for the session and updates the badge and msgReadStatus. It
     * returns without a request while the notification row is hidden or there is no session; with
     * the current showMenuItems list that row is hidden, so it returns at the first check.
     */
    public void loadMsgCount() {
        if (msgNotificationLayout.getVisibility() == View.GONE) {
            return;
        }

        if (UserManager.getInstance() == null || TextUtils.isEmpty(UserManager.getInstance().getSessionId())) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("Nid", "8850");

        RetrofitClient.getInstance(getActivity()).getCoreApi().getAppMsgCount("https://api.news.example/api/AppMsg/GetAppMsgCount",
                params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver<>(getActivity(), new RequestCallback<MsgCountBean>() {
            @Override
            public void onSuccess(MsgCountBean result) {

                if (null != result) {

                    // The badge is shown only when the server reports success and a count above 0.
                    // State true with count 3 shows "3" and sets status 0, while count 0 or state
                    // false hides it and sets status 1.
                    if (result.isState() && result.getCount() > 0) {
                        badgeLayout.setVisibility(View.VISIBLE);

                        badgeNumView.setText("" + result.getCount());

                        if (result.getCount() > 0) {
                            msgReadStatus = 0;
                        } else {
                            msgReadStatus = 1;
                        }
                    } else {
                        badgeLayout.setVisibility(View.GONE);
                        msgReadStatus = 1;
                    }
                } else {
                    badgeLayout.setVisibility(View.GONE);
                    msgReadStatus = 1;
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                // A failed request sets the status to 1 but leaves the badge as it was.
                msgReadStatus = 1;
            }
        }));
    }

    /**
     * Makes the rows at the given menuItems positions visible. It only shows rows and never hides
     * them, so initViews hides everything first. A key outside 0 to size minus 1 throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    public void showMenuItems(int... keys) {
        for (int i = 0; i < keys.length; i++) {
            menuItems.get(keys[i]).setVisibility(View.VISIBLE);
        }
    }
}
