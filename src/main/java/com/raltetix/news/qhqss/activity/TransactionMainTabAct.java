/*
 * Hosts the app's main screen, a non-swipeable pager of five tab fragments with a bottom bar of
 * five tab buttons, and keeps the two in step through the shared index app.tabHostId. Tab clicks,
 * local broadcasts and setCurrentPage all write that index, move the pager, and recolor the bottom
 * bar in updateTabs. Each page change also restyles the status bar for the kind of fragment shown.
 * On start it may warn about a missing network, ask once for notification permission, and offer an
 * update that a download service fetches; a later activity result can launch the APK install. A
 * second back press within two seconds ends the process.
 */
package com.raltetix.news.qhqss.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.config.AheadNews2Application;
import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.listener.FragmentInteractionListener;
import com.raltetix.news.qhqss.listener.FragmentInteractionListener2;
import com.raltetix.news.qhqss.activity.base.BaseNewActivity;
import com.raltetix.news.qhqss.adapter.FragmentTabAdapter;
import com.raltetix.news.qhqss.fragment.gov.GovWindowFragment;
import com.raltetix.news.qhqss.fragment.gov.LiveTabFragment;
import com.raltetix.news.qhqss.fragment.gov.ServiceFragment;
import com.raltetix.news.qhqss.fragment.gov.WebServiceFragment;
import com.raltetix.news.qhqss.fragment.gov.GovTabFragment;
import com.raltetix.news.qhqss.fragment.gov.DiscoveryFragment;
import com.raltetix.news.qhqss.fragment.interaction.InteractionFragment;
import com.raltetix.news.qhqss.fragment.interaction.InteractionTabFragment;
import com.raltetix.news.qhqss.fragment.interaction.ReportListFragment;
import com.raltetix.news.qhqss.fragment.comment.MineFragment;
import com.raltetix.news.qhqss.fragment.web.NewspaperFragment;
import com.raltetix.news.qhqss.fragment.order.TaoChengFragment;
import com.raltetix.news.qhqss.fragment.home.YanbianMainActivity;
import com.raltetix.news.qhqss.fragment.home.ColumnTabFragment;
import com.raltetix.news.qhqss.fragment.home.HomeChannelFragment;
import com.raltetix.news.qhqss.fragment.home.MainNewsFragment;
import com.raltetix.news.qhqss.fragment.subscribe.SubscribeFragment;
import com.raltetix.news.qhqss.requestnet.download.DownLoadService;
import com.raltetix.news.qhqss.util.StatusBarUtil;
import com.raltetix.news.qhqss.util.LogUtil;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.util.NotificationUtil;
import com.raltetix.news.qhqss.weiget.ViewPagerNoScroll;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.common.Dialogs;
import com.raltetix.news.qhqss.weiget.statusbar.TipBuilder;

import java.io.File;
import java.util.ArrayList;

public class TransactionMainTabAct extends BaseNewActivity implements FragmentInteractionListener,FragmentInteractionListener2 {
    /**
     * Pager pages in tab order; the position in this list equals app.tabHostId and the pager
     * index, so initViewPager must add exactly five entries to match the five buttons.
     */
    ArrayList<Fragment> fragments;
    /**
     * Static so the views stay reachable from outside the instance; initTabViews fills them, and
     * updateTabs reads them after each tab change.
     */
    public static LinearLayout mBut0, mBut1, mBut2, mBut4, mBut5;
    public static ImageView mIv0, mIv1, mIv2, mIv3, mIv4, mIv5;
    public static TextView mTv0, mTv1, mTv2, mTv3, mTv4, mTv5;
    public static View mBut3;
    private LinearLayout bottomBar;
    private View topView;
    private View lineView;
    private AheadNews2Application app;
    /**
     * Colors used by updateTabs; onCreate replaces both selected colors with themeColor and may
     * reset unselectedColor per layout branch.
     */
    private String unselectedColor = "#969696";
    private String selectedTextColor = "#e76414";
    private String selectedIconColor = "#e76414";
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long lastBackPressTime = 0;
    private MessageBroadcastReceiver messageReceiver = null;
    private ViewPagerNoScroll viewPager;
    /**
     * Set only in the layout branch that uses a white status bar; it picks white with dark font
     * instead of themeColor with light font.
     */
    boolean whiteTopBar = false;
    /**
     * Evaluates to 50 + 35 = 85; onActivityResult only installs a stored APK when the result
     * carries this request code.
     */
    private int installRequestCode = 100 / 2 + 35;
    /**
     * Tab fragment whose selectChannel is called by setCurrentPage; created in initViewPager even
     * when a branch does not add it to the pager.
     */
    private ColumnTabFragment homeFragment;//首页栏目的fragment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        /***********判断是哪里******************************************************/
        if ("8673".equals("8850")) {
            setContentView(R.layout.activity_main_yingtan);
            unselectedColor = "#777777";
        } else if ("2763".equals("8850")) {
            setContentView(R.layout.yingtan_main_tab_activity);
            unselectedColor = "#777777";
        } else if ("8607".equals("8850")) {
            setContentView(R.layout.activity_tabmain_jwt);
            unselectedColor = "#969696";
        } else if ("8850".equals("8850")) {
            setContentView(R.layout.activity_yanbian_tab);
            unselectedColor = "#969696";
            whiteTopBar = true;
        } else {
            setContentView(R.layout.activity_main_tab);
            unselectedColor = "#969696";
        }
        app = (AheadNews2Application) this.getApplication();
        // Published on the application so installApk can start the installer through this
        // activity.
        app.mainActivity = this;
        topView = findViewById(R.id.top_view);
        lineView = findViewById(R.id.line_main);
        // Status bar style at launch, sized against top_view; onPageSelected reapplies the same
        // rule for pages without a special color.
        if (whiteTopBar)
            TipBuilder.with(this).statusBarColor("#ffffff", 0.2f).statusBarDarkFont(true).titleBar(R.id.top_view).fitsSystemWindows(false).init();
        else
            TipBuilder.with(this).statusBarColor(themeColor, 0.2f).statusBarDarkFont(false).titleBar(R.id.top_view).fitsSystemWindows(false).init();
        bottomBar = (LinearLayout) findViewById(R.id.home_bottom);
        viewPager = (ViewPagerNoScroll) findViewById(R.id.viewpager);//底部Tab对应的内容Fragment
        // Must exist before initViewPager fills it and before any tab click reads it.
        fragments = new ArrayList<>();
        selectedTextColor = themeColor;
        selectedIconColor = themeColor;
        // Tab 0 is the start tab; this matches the pager's setCurrentItem(0) in initViewPager.
        app.tabHostId = 0;
        registerMessageReceiver();

        // Pager first, then tab views: the color calls just below need mIv0 and mTv0, which
        // initTabViews assigns.
        initViewPager();
        initTabViews();
        // Only tab 0 is colored here; updateTabs is not called until a tab changes, so the other
        // tabs keep their layout colors until then.
        mIv0.setColorFilter(Color.parseColor(selectedIconColor));
        if ("8673".equals("8850")) {  //主页tab颜色选中的切换图片
            mIv0.setImageResource(R.mipmap.icon_home_selected);
        }
        mTv0.setTextColor(Color.parseColor(selectedTextColor));
        // The warning dialog is shown without blocking the rest of startup.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showNoNetworkDialog();//显示提示没网
        }
        //判断是否第一次安装app
        SharedPreferences settings = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        // A missing key reads as 0, so the first launch is detected once; commit writes
        // synchronously, so the flag is stored before either dialog appears. On first launch with
        // notifications off, the update check runs only if the user cancels the notification
        // prompt.
        if (settings.getInt("isFirstInstall", 0) == 0) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("isFirstInstall", 1);
            editor.commit();
            if (NotificationUtil.isNotificationEnabled(TransactionMainTabAct.this)) {//true就是打开了推送通知
                gotoUpdate();
            } else {//去开启通知推送
                gotoNotificationSystermSettings();
            }
        } else {//非第一次安装
            gotoUpdate();
        }


    }

    /**
     * 初始化底部tab
     */
    private void initTabViews() {
        // Looks up the five tab buttons with their icons and labels in the content view; it must
        // run after setContentView, and every id must be present in that layout or the later calls
        // on these views fail.
        mBut0 = (LinearLayout) findViewById(R.id.main_tab0);
        mIv0 = (ImageView) findViewById(R.id.transaction_main_tab0_iv);
        mTv0 = (TextView) findViewById(R.id.transaction_main_tab0_tv);

        mBut1 = (LinearLayout) findViewById(R.id.main_tab1);
        mIv1 = (ImageView) findViewById(R.id.transaction_main_tab1_iv);
        mTv1 = (TextView) findViewById(R.id.transaction_main_tab1_tv);

        mBut3 = findViewById(R.id.main_tab3);
        mIv3 = (ImageView) findViewById(R.id.transaction_main_tab3_iv);
        mTv3 = (TextView) findViewById(R.id.transaction_main_tab3_tv);
        // With matching literals this runs, so the third button starts with its label and icon in
        // the theme color.
        if ("8850".equals("8850")) {
            mTv3.setTextColor(Color.parseColor(selectedTextColor));
            mIv3.setColorFilter(Color.parseColor(selectedIconColor));
        }
        mBut4 = (LinearLayout) findViewById(R.id.main_tabf);
        mIv4 = (ImageView) findViewById(R.id.transaction_main_tab4);
        mTv4 = (TextView) findViewById(R.id.transaction_main_tv4);

        mBut5 = (LinearLayout) findViewById(R.id.main_tabv);
        mIv5 = (ImageView) findViewById(R.id.transaction_main_iv5);
        mTv5 = (TextView) findViewById(R.id.transaction_main_tv5);
        // One shared listener tells tabs apart by view id.
        TabClickListener tabClickListener = new TabClickListener();
        mBut0.setOnClickListener(tabClickListener);
        mBut1.setOnClickListener(tabClickListener);
        mBut3.setOnClickListener(tabClickListener);
        mBut4.setOnClickListener(tabClickListener);
        mBut5.setOnClickListener(tabClickListener);

    }

    /**
     * Maps the clicked view id to a tab index, then updates the bar and moves the pager. Example:
     * main_tab3 gives index 2 and main_tabf gives 3, so button ids and pager positions do not
     * share numbers.
     */
    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (id == R.id.main_tab0) {
                app.tabHostId = 0;
            }
            if (id == R.id.main_tab1) {
                app.tabHostId = 1;
            }
            if (id == R.id.main_tab3) {
                app.tabHostId = 2;
            }
            if (id == R.id.main_tabf) {
                app.tabHostId = 3;
            }
            if (id == R.id.main_tabv) {
                app.tabHostId = 4;
            }
            // In the two layouts named here, clicking a tab whose page is a ColumnTabFragment also
            // goes through setCurrentPage with channel 0, so the tab reopens on its first channel.
            if (("8673".equals("8850") || "2763".equals("8850"))
                    && fragments.get(app.tabHostId) instanceof ColumnTabFragment) {//进入home页面之后点击的时候显示选中第一个
                setCurrentPage(app.tabHostId, 0);
            }
            //刷新底部状态栏的图标的颜色
            updateTabs();
            //最后设置View要显示的位置
            viewPager.setCurrentItem(app.tabHostId);
        }
    }

    /**
     * Builds the five pages for the selected layout, wires them to the pager, and restyles the
     * status bar on every page change. Only the branch where both literals are "8850" runs, giving
     * the yanbian home, live, interaction, service and mine pages.
     */
    private void initViewPager() {
        homeFragment=new ColumnTabFragment();
        if ("8673".equals("8850")) {
            //添加到fragment条目集合中
            fragments.clear();
            fragments.add(new HomeChannelFragment());
            fragments.add(new InteractionFragment());
            fragments.add(new ReportListFragment());
            fragments.add(new SubscribeFragment());
            //我的
            fragments.add(new MineFragment());
        } else if ("2763".equals("8850")) {
            //添加到fragment条目集合中
            fragments.clear();
            fragments.add(new MainNewsFragment());
            fragments.add(homeFragment);
            fragments.add(new NewspaperFragment());
            fragments.add(new GovTabFragment());
            //我的
            fragments.add(new MineFragment());
        } else if ("8607".equals("8850")) {
            //添加到fragment条目集合中
            fragments.clear();
            fragments.add(homeFragment);
            fragments.add(new WebServiceFragment());//服务
            fragments.add(new GovWindowFragment());//政务
            fragments.add(new ServiceFragment());
            //我的
            fragments.add(new MineFragment());
        } else if ("8850".equals("8850"))
        {
            //添加到fragment条目集合中
            fragments.clear();
            fragments.add(new YanbianMainActivity());
            fragments.add(new LiveTabFragment());
            fragments.add(new InteractionTabFragment());
            fragments.add(new ServiceFragment());
            //我的
            fragments.add(new MineFragment());
        }
            else {
            //添加到fragment条目集合中
            fragments.clear();
            homeFragment=new ColumnTabFragment();
            fragments.add(homeFragment);
            fragments.add(new ServiceFragment());
            fragments.add(new TaoChengFragment());
            fragments.add(new DiscoveryFragment());
            //我的
            fragments.add(new MineFragment());
        }


        // FragmentTabAdapter serves the list in order; the list must not change size after this,
        // since tab indices 0–4 index into it.
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabAdapter);
        // ViewPager keeps up to this many pages on each side of the current one loaded; with five
        // pages and a limit of 5, every page stays alive while tabs switch.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears the previous page's status bar setup before one of the styles below is
                // applied.
                TipBuilder.with(TransactionMainTabAct.this).reset();
                if (fragments.get(position) instanceof MineFragment) {     //我的
                    TipBuilder.with(TransactionMainTabAct.this).statusBarColor("#ffffff", 0.2f).statusBarDarkFont(true).titleBar(R.id.top_view).fitsSystemWindows(false).init();
                } else if (fragments.get(position) instanceof SubscribeFragment) {  //通联
                    TipBuilder.with(TransactionMainTabAct.this).statusBarColor("#f9f9f9", 0.2f).statusBarDarkFont(true).titleBar(R.id.top_view).fitsSystemWindows(false).init();
                } else if (fragments.get(position) instanceof ReportListFragment || fragments.get(position) instanceof InteractionFragment) { //互动
                    // Entering an interaction or report page resets the shared
                    // AppConstants.interactionState to 0 each time.
                    AppConstants.interactionState = 0;
                    TipBuilder.with(TransactionMainTabAct.this).statusBarColor("#fafafa", 0.2f).statusBarDarkFont(true).titleBar(R.id.top_view).fitsSystemWindows(false).init();
                } else {
                    // Pages without a special type fall back to the same rule onCreate uses at
                    // launch.
                    if (whiteTopBar)
                        TipBuilder.with(TransactionMainTabAct.this).statusBarColor("#ffffff", 0.2f).statusBarDarkFont(true).titleBar(R.id.top_view).fitsSystemWindows(false).init();
                    else
                        TipBuilder.with(TransactionMainTabAct.this).statusBarColor(themeColor, 0.2f).statusBarDarkFont(false).titleBar(R.id.top_view).fitsSystemWindows(false).init();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on page 0 to match app.tabHostId = 0 set in onCreate.
        viewPager.setCurrentItem(0);
    }

    /**
     * 刷新底部的状态栏的变化
     */
    private void updateTabs() {
        // Each tab follows the same rule: it gets the selected color filter and label color when
        // its index equals app.tabHostId, otherwise the filter is cleared and the label turns
        // gray. Example: tabHostId 3 colors mIv4 and mTv4 and grays the other four labels.
        if (app.tabHostId == 0) {
            if ("8673".equals("8850")) {
                mIv0.setImageResource(R.mipmap.icon_home_selected);
            }
            mIv0.setColorFilter(Color.parseColor(selectedIconColor));
            mTv0.setTextColor(Color.parseColor(selectedTextColor));
        } else {
            mIv0.clearColorFilter();
            if ("8673".equals("8850")) {
                mIv0.setImageResource(R.mipmap.icon_home_unselected);
            }
            mTv0.setTextColor(Color.parseColor(unselectedColor));

        }
        if (app.tabHostId == 1) {
            if ("8673".equals("8850")) {
                mIv1.setImageResource(R.mipmap.icon_my_show_selected);
            }
            mIv1.setColorFilter(Color.parseColor(selectedIconColor));
            mTv1.setTextColor(Color.parseColor(selectedTextColor));
        } else {
            mIv1.clearColorFilter();
            if ("8673".equals("8850")) {
                mIv1.setImageResource(R.mipmap.icon_my_show);
            }
            mTv1.setTextColor(Color.parseColor(unselectedColor));
        }

        if (app.tabHostId == 2) {
            if ("8673".equals("8850")) {
                mIv3.setImageResource(R.mipmap.icon_news_top_selected);
            }
            mIv3.setColorFilter(Color.parseColor(selectedIconColor));
            mTv3.setTextColor(Color.parseColor(selectedTextColor));
        } else {
            // With matching literals, the third tab's icon keeps the theme color filter even when
            // it is not selected; only its label turns gray.
            if ("8850".equals("8850"))
                mIv3.setColorFilter(Color.parseColor(selectedIconColor));
            else {
                if ("8673".equals("8850")) {
                    mIv3.setImageResource(R.mipmap.icon_news_top);
                }
                mIv3.clearColorFilter();
            }
            mTv3.setTextColor(Color.parseColor(unselectedColor));
        }
        if (app.tabHostId == 3) {
            if ("8673".equals("8850")) {
                mIv4.setImageResource(R.mipmap.icon_subscibe_selected);
            }
            mIv4.setColorFilter(Color.parseColor(selectedIconColor));
            mTv4.setTextColor(Color.parseColor(selectedTextColor));
        } else {
            mIv4.clearColorFilter();
            if ("8673".equals("8850")) {
                mIv4.setImageResource(R.mipmap.icon_subscibe);
            }
            mTv4.setTextColor(Color.parseColor(unselectedColor));
        }
        if (app.tabHostId == 4) {
            if ("8673".equals("8850")) {
                mIv5.setImageResource(R.mipmap.icon_mine_selected);
            }
            mIv5.setColorFilter(Color.parseColor(selectedIconColor));
            mTv5.setTextColor(Color.parseColor(selectedTextColor));
        } else {
            mIv5.clearColorFilter();
            if ("8673".equals("8850")) {
                mIv5.setImageResource(R.mipmap.icon_mine_unselected);
            }
            mTv5.setTextColor(Color.parseColor(unselectedColor));
        }
    }

    /**
     * The null check keeps the receiver from being registered twice; onDestroy unregisters it and
     * resets the field so it can be registered again.
     */
    private void registerMessageReceiver() {
        if (messageReceiver == null) {
            messageReceiver = new MessageBroadcastReceiver();
            // Registered with LocalBroadcastManager, so only broadcasts sent through the same
            // local manager in this process reach it.
            IntentFilter filter = new IntentFilter("android.intent.action.MAIN");

            LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
        }
    }

    /**
     * Turns a local broadcast into a tab and channel switch. Example: action MAIN with tabIndex 1
     * and classifyid 3, and no msg extra, calls setCurrentPage(1, 3); a msg value other than 0 is
     * ignored.
     */
    public class MessageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null action or any failure in setCurrentPage is caught here, so a bad broadcast is
            // logged instead of ending the app.
            try {
                if (intent.getAction().equals("android.intent.action.MAIN") && intent.getIntExtra("msg", 0) == 0) {
                    int tabIndex = intent.getIntExtra("tabIndex", 0);
                    int channelIndex = intent.getIntExtra("classifyid", 0);
                    setCurrentPage(tabIndex, channelIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.error("url", e.getMessage());
            }
        }
    }

    /**
     * Index must be 0–4, since it is passed straight to the pager and to updateTabs; the channel
     * is always forwarded to homeFragment, whichever tab is chosen.
     */
    public void setCurrentPage(int index, int classifyId) {
        app.tabHostId = index;
        viewPager.setCurrentItem(app.tabHostId);
        updateTabs();//刷新底部tab的用法
        homeFragment.selectChannel(classifyId);//设置第几个
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with registerMessageReceiver in onCreate, so the manager holds
        // no reference to this activity after it is destroyed.
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
    }


    /**
     * Confirm opens the system notification settings and skips the update check; cancel closes the
     * dialog and then runs gotoUpdate, so each first-launch path reaches at most one update
     * prompt.
     */
    public void gotoNotificationSystermSettings() {
        //弹框去设置通知
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.app_name)
                .setMessage(R.string.whether_to_open_notification_permission)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //弹框确定之后，去用户设置通知的界面
                        NotificationUtil.openNotificationSettings(TransactionMainTabAct.this);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                gotoUpdate();//检查更新
            }
        }).show();

    }
    /**
     * The update information is read from app.appVersion, app.appUpdateInfo and app.appUrl, none
     * of which this class sets; app.appVersion must not be null, since compareVersions splits it.
     */
    public void gotoUpdate() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // The versions are compared part by part, numerically where a part is a number. The
        // dialog shows only when the local version_name is lower than app.appVersion.
        if (compareVersions(getResources().getString(R.string.version_name), app.appVersion) < 0) {
            // Concatenating with "" turns a null appUpdateInfo into the text "null"; the replace
            // calls drop literal backslash-r pairs and turn literal backslash-n pairs into real
            // line breaks.
            alertDialog.setTitle(R.string.app_name)
                    .setMessage((app.appUpdateInfo + "").replace("\\r", "").replace("\\n", "\n"))
                    .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The download URL goes to DownLoadService as the "url" extra; from
                            // API 26 it must be started as a foreground service.
                            Intent intent = new Intent(TransactionMainTabAct.this, DownLoadService.class);
                            intent.putExtra("url", app.appUrl);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(intent);
                            } else {
                                startService(intent);
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.update_wait, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

    }

    /**
     * Splits on dots and compares part by part, padding the shorter version with "0" parts.
     * Example: "1.2" vs "1.10" gives 2 < 10, negative; "1.2" vs "1.2.0" pads to 0 = 0, result 0.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                // Numeric comparison stops "10" from sorting before "9", as it would as text.
                c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
            } catch (NumberFormatException e) {
                // Any part that does not parse as a long, including an empty part from "1..2",
                // falls back to case-insensitive text comparison for that position only.
                c = sa.compareToIgnoreCase(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * The settings button leaves the dialog to the system; only the continue button dismisses it
     * here.
     */
    private void showNoNetworkDialog() {
        new Dialogs.ConfirmDialogBuilder(this).setTitle(R.string.new_reminder).
                setMessage(R.string.no_net).setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                // From API 11 the public wireless settings action is used; older systems get an
                // explicit settings component.
                if (android.os.Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    intent = new Intent();
                    intent.setClassName("com.android.settings",
                            "com.android.settings.WirelessSettings");
                }
                TransactionMainTabAct.this.startActivity(intent);
            }
        }).setNegativeButton(R.string.continue_too, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).createDialog(this).show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is handled, so one press counts once rather than twice with its key-up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press more than 2000 ms after the last toast only warns and restarts the window; a
            // press within it finishes the activity, clears the app's activity list and exits the
            // process.
            if (System.currentTimeMillis() - lastBackPressTime > 2000)// 捕获返回事件
            {
                ToastUtil.makeText(getApplicationContext(), R.string.warn_exit_msg).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                app.clearActivityList();
                System.exit(0);
            }
            // The back key is always consumed, so the default back handling never runs for this
            // activity.
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onFragmentInteraction(boolean fullScreen) {
        if (fullScreen) {
            titleGone();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);//全屏
        } else {
            titleVisible();
            TipBuilder.with(this).statusBarColor("#ffffff", 0.2f).statusBarDarkFont(true).titleBar(R.id.top_view).fitsSystemWindows(false).init();
        }
    }

    @Override
    public void onFragmentReportListener(boolean fullScreen) {
        if (fullScreen) {
            titleGone();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);//全屏
        } else {
            titleVisible();
            TipBuilder.with(this).statusBarColor("#ffffff", 0.2f).statusBarDarkFont(true).titleBar(R.id.top_view).fitsSystemWindows(false).init();
        }
    }

    /**
     * titleGone and titleVisible always switch all three views together, so the layout never shows
     * the bottom bar without the top view and divider.
     */
    public void titleGone() {
        bottomBar.setVisibility(View.GONE);
        topView.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
    }

    public void titleVisible() {
        bottomBar.setVisibility(View.VISIBLE);
        topView.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the OK result and request code 85 are required; the APK path is read from the
        // shared preference under "PREF_KEY_INSTALL_APK_UIL", and an empty or missing path skips
        // the install.
        if (resultCode == RESULT_OK && requestCode == installRequestCode) {
            SharedPreferences preferences = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
            String installApkUri = preferences.getString("PREF_KEY_INSTALL_APK_UIL", "");
            if (!TextUtils.isEmpty(installApkUri))
                installApk(new File(installApkUri));
        }
    }

    private void installApk(File file) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        // From API 24 the file is exposed through the FileProvider authority packageName +
        // ".provider" with a read grant; older versions pass a plain file Uri in a new task.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getApplication().getPackageName() + ".provider", file);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // Started through the activity stored on the application instance, which onCreate set to
        // this activity.
        AheadNews2Application.getInstance().mainActivity.startActivity(install);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only when the home tab is showing and the named layout branch applies: portrait restores
        // the theme status bar, landscape goes fullscreen, using StatusBarUtil from API 21.
        if (app.tabHostId == 0) {
            if ("8673".equals("8850")) {
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)        //竖屏
                {
                    TipBuilder.with(this).statusBarColor(themeColor, 0.2f).statusBarDarkFont(false).titleBar(R.id.top_view).fitsSystemWindows(false).init();
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);//全屏
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        StatusBarUtil.setFullScreen(this);
                }
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Portrait is requested again on every pause.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LogUtil.debug("fragment", "activity的onPause走了");
    }

}
