/*
 * Shows one page of home-screen service tiles in a grid and turns a tap on a tile into navigation.
 * getCount cuts this page's slice out of the full tile list into heads, which getItem, getView and
 * the click handler then read. A click tests the tile's protocol URL against the prefix strings in
 * order, and the first match wins. Depending on the match it starts an activity directly, hands a
 * fragment to BaseFragmentActivity through AppConstants.fragmentToShow, or fetches a column list
 * before opening ModeNewActivity. Otherwise it opens the link as a web page, first asking the
 * LoginChecker when the link needs a login.
 */
package com.raltetix.news.qhqss.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.mine.InteractiveActivity;
import com.raltetix.news.qhqss.activity.news.ModeNewActivity;
import com.raltetix.news.qhqss.activity.news.YingtanWlwzActivity;
import com.raltetix.news.qhqss.activity.other.ExpertlectureActivity;
import com.raltetix.news.qhqss.activity.other.YanBianZSTActivity;
import com.raltetix.news.qhqss.activity.other.YingtanLifeActivity;
import com.raltetix.news.qhqss.activity.other.YingtanServiceActivity;
import com.raltetix.news.qhqss.activity.other.YingtanZSTActivity;
import com.raltetix.news.qhqss.activity.web.AllTravelActivity;
import com.raltetix.news.qhqss.bean.news.ClassHonghe;
import com.raltetix.news.qhqss.bean.news.ClassifyList;
import com.raltetix.news.qhqss.bean.news.YingtanMainResult;
import com.raltetix.news.qhqss.creation.activity.DoubleCreationActivity;
import com.raltetix.news.qhqss.fragment.activity.CityPlayFragment;
import com.raltetix.news.qhqss.fragment.newssdk.NewsAgentFragment;
import com.raltetix.news.qhqss.fragment.order.TaoChengFragment;
import com.raltetix.news.qhqss.recruit.activity.HomePageActivity;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.LogUtil;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeGridAdapter extends BaseAdapter {
    private Activity activity;
    private String TAG = "MyHomeScrollAdapter";
    /**
     * Full tile list shared by all pages; this adapter shows only its own slice of it.
     */
    private List<YingtanMainResult.Heads> allHeads = new ArrayList<>();
    /**
     * Slice for the current page, rebuilt on every getCount call; it stays null until getCount
     * first runs, so getItem and getView rely on the grid asking for the count first.
     */
    private ArrayList<YingtanMainResult.Heads> heads;

    /**
     * Column ids, names and urls from the latest successful classify request; they are cleared and
     * refilled on each success and then sent as extras to ModeNewActivity.
     */
    private ArrayList<Integer> columnIds = new ArrayList<>();
    private ArrayList<String> columnNames = new ArrayList<>();
    private ArrayList<String> columnUrls = new ArrayList<>();


    /**
     * Zero-based page number; with pageSize it selects indices from pageIndex*pageSize up to, but
     * not including, (pageIndex+1)*pageSize.
     */
    private int pageIndex;
    private int pageSize;

    //------------------------判断协议头-----------------------
    private ClassifyList classifyList = new ClassifyList();
    /**
     * Lower-case prefixes compared against the lower-cased protocol URL; specialistExplainUrl and
     * etiquetteUrl keep mixed case and are matched against the URL as given, so only that exact
     * casing reaches them.
     */
    private String lifeUrl = "aheading://lifepepsi/index";  //生活百事通
    private String mobileGovIndexUrl = "aheading://mobilegovbiz/index"; //招商通三类
    private String serviceHallUrl = "aheading://servicehall/index";//服务大厅
    private String notImplementedUrl = "aheading://notimplemented";//正在开发
    private String reportNewsUrl = "aheading://reportnews/submit";//随手拍
    private String partyMediaUrl = "aheading://thepartymedia";//党媒要刊
    private String propagandaUrl = "aheading://propagandaxistation/index";//整治四风  (宣讲)-
    private String volunteerUrl = "aheading://volunteer/index";//参与志愿 (志愿) -
    private String specialistExplainUrl ="Aheading://SpecialistExplain/Index";//专家讲出行规则
     private String etiquetteUrl ="Aheading://Etiquette/Index";//礼仪
    private String travelUrl = "aheading://travelxingzhou/index";//走遍三区 （行走） -
    private String cityActivityUrl = "aheading://cityactivity/index";//同城活动
    private String taocityUrl = "aheading://taocity/index";//套城
    private String yanbianVolunteerUrl = "yanbian/yanbvolunteer";//参与志愿 （志愿） -
    private String yanbianTravelUrl = "yanbian/lvyou";
    private String wechatMatrixUrl = "aheading://mobilewechartmatrix/index";//微信矩阵
    private String webMatrixUrl = "aheading://mobilewebomatrix/index";//微博矩阵
    private String mobileGovUrl = "aheading://mobilegov/index";//政务
    private String mobileBusinessUrl = "aheading://mobilebusiness/index";//商务招商
    private String applyJobUrl = "aheading://mobileapplyjob/index";//人才招聘
    private String zhihuiShuangchuangUrl = "aheading://mobilezhihuishuangchuang/index";//智汇双创

    /**
     * TypeId of the latest classify request; the success callback reads this field rather than its
     * own parameter, so when two requests overlap both open with the later id.
     */
    private long typeId;//接口回调id

    /**
     * Must be set through setLoginChecker before a tile with a login-gated link is tapped, as the
     * click handler calls it without a null check.
     */
    private LoginChecker loginChecker;

    public HomeGridAdapter(Activity activity, List<YingtanMainResult.Heads> data, int pageIndex, int pageSize) {
        this.activity = activity;
        this.allHeads = data;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        heads = new ArrayList<>();
        // The upper bound is clamped to the list size: with 12 tiles, pageSize 8 and pageIndex 1
        // the loop copies indices 8 to 11, giving a count of 4.
        int size = (pageIndex + 1) * pageSize < allHeads.size() ? (pageIndex + 1) * pageSize : allHeads.size();
        for (int i = pageIndex * pageSize; i < size; i++) {
            heads.add(allHeads.get(i));
        }

        return heads.size();
    }

    @Override
    public Object getItem(int i) {
        return heads.get(i);

    }

    @Override
    public long getItemId(int i) {
        // Ids are positions within this page, not within the full list.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        GridItemHolder holder;
        if (view == null) {
            holder = new GridItemHolder();
            view = View.inflate(activity, R.layout.eveygird_item, null);
            holder.iconView = (ImageView) view.findViewById(R.id.service_icon);
            holder.nameView = (TextView) view.findViewById(R.id.service_name);
            view.setTag(holder);
        } else {
            holder = (GridItemHolder) view.getTag();

        }
        // Name and icon are set on every call, recycled rows included, so they always follow
        // position i.
        holder.nameView.setText(heads.get(i).getName());
        ImageDisplayUtils.displayImage(heads.get(i).getImageUrl(), holder.iconView, R.mipmap.default_image_circle, 1, true);

        // A fresh listener replaces the old one on each bind; it captures i and reads heads at tap
        // time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // protocolUrl must be non-null here, because the chain calls toLowerCase on it
                // before any null test.
                LogUtil.log("myhome", "myhome:" + heads.get(i).getProtocolUrl());
                if (heads.get(i).getProtocolUrl().toLowerCase().contains(mobileGovIndexUrl)) { //招商通
                    if ("8850".equals("8850")) {
                        Intent intent = new Intent(activity, YanBianZSTActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, YingtanZSTActivity.class);
                        activity.startActivity(intent);
                    }

                } else if (heads.get(i).getProtocolUrl().toLowerCase().contains(mobileGovUrl)) {//政务
                    Intent intent = new Intent(activity, YingtanZSTActivity.class);
                    // The government, business, WeChat matrix and Weibo matrix tiles all open
                    // YingtanZSTActivity and differ only in the "source" extra.
                    intent.putExtra("source", "mobileGov");
                    activity.startActivity(intent);

                } else if (heads.get(i).getProtocolUrl().toLowerCase().contains(mobileBusinessUrl)) {//商务网
                    Intent intent = new Intent(activity, YingtanZSTActivity.class);
                    intent.putExtra("source", "mobileShop");
                    activity.startActivity(intent);

                } else if (heads.get(i).getProtocolUrl().toLowerCase().contains(wechatMatrixUrl)) {//微信矩阵
                    Intent intent = new Intent(activity, YingtanZSTActivity.class);
                    intent.putExtra("source", "wechat");
                    activity.startActivity(intent);

                } else if (heads.get(i).getProtocolUrl().toLowerCase().contains(webMatrixUrl)) {//微博矩阵
                    Intent intent = new Intent(activity, YingtanZSTActivity.class);
                    intent.putExtra("source", "webo");
                    activity.startActivity(intent);

                } else if (heads.get(i).getProtocolUrl().toLowerCase().startsWith(serviceHallUrl)) {//服务大厅
                    Intent intent = new Intent(activity, YingtanServiceActivity.class);
                    activity.startActivity(intent);

                } else if (heads.get(i).getProtocolUrl().toLowerCase().contains(lifeUrl)) {//生活百事通
                    Intent intent = new Intent(activity, YingtanLifeActivity.class);
                    activity.startActivity(intent);

                } else if (heads.get(i).getProtocolUrl().toLowerCase().contains(reportNewsUrl)) {//随手拍
                    Intent intent = new Intent(activity, InteractiveActivity.class);
                    activity.startActivity(intent);

                } else if (heads.get(i).getProtocolUrl().toLowerCase().startsWith(partyMediaUrl)) { //党媒要刊
                    // The fragment travels through the static AppConstants.fragmentToShow, not the
                    // intent, so it has to be assigned before startActivity.
                    AppConstants.fragmentToShow = new NewsAgentFragment();
                    Intent intent = new Intent(activity, BaseFragmentActivity.class);
                    intent.putExtra(AppConstants.EXTRA_SHOW_BACK, true);
                    intent.putExtra(AppConstants.EXTRA_SHOW_TITLE_BAR, true);
                    intent.putExtra(AppConstants.EXTRA_TITLE, heads.get(i).getName());
                    activity.startActivity(intent);

                } else if (heads.get(i).getProtocolUrl().toLowerCase().contains(applyJobUrl)) {//人才招聘
                    Intent intent = new Intent(activity, HomePageActivity.class);
                    activity.startActivity(intent);
                } else if (heads.get(i).getProtocolUrl().toLowerCase().contains(zhihuiShuangchuangUrl)) {//智汇双创
                    Intent intent = new Intent(activity, DoubleCreationActivity.class);
                    activity.startActivity(intent);

                } else if (heads.get(i).getProtocolUrl().toLowerCase().startsWith(propagandaUrl)) {//宣讲

                    // Classify tiles pass a fixed TypeId to the network call; ModeNewActivity
                    // opens only after the column list arrives.
                    openClassify(heads.get(i).getName(), 20L);
                } else if (heads.get(i).getProtocolUrl().toLowerCase().startsWith(volunteerUrl)) {//志愿
                    openClassify(heads.get(i).getName(), 21L);

                } else if (heads.get(i).getProtocolUrl().toLowerCase().startsWith(travelUrl)) {//行走
                    openClassify(heads.get(i).getName(), 22L);
                } else if (heads.get(i).getProtocolUrl().toLowerCase().contains(yanbianVolunteerUrl)) {//志愿(延边专版)
                    // The Yanbian variants open the raw URL in AllTravelActivity with flag 21 or
                    // 22 instead of fetching a classify list.
                    openTravelPage(heads.get(i).getProtocolUrl(), 21);

                } else if (heads.get(i).getProtocolUrl().toLowerCase().contains(yanbianTravelUrl)) {//行走(延边专版)
                    openTravelPage(heads.get(i).getProtocolUrl(), 22);

                } else if (heads.get(i).getProtocolUrl().toLowerCase().startsWith(cityActivityUrl)) {//同城活动
                    // The fragment is told through its arguments to hide its own title bar, while
                    // the host activity only receives a title.
                    AppConstants.fragmentToShow = new CityPlayFragment();

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("ishidetitlebar", true);
                    AppConstants.fragmentToShow.setArguments(bundle);
                    Intent intent = new Intent(activity, BaseFragmentActivity.class);
                    intent.putExtra(AppConstants.EXTRA_TITLE, activity.getString(R.string.city_hd));
                    activity.startActivity(intent);
                } else if (heads.get(i).getProtocolUrl().toLowerCase().startsWith(taocityUrl)) {//套城
                    // The host's title bar is switched off here, and the tile name goes to the
                    // fragment's factory instead.
                    AppConstants.fragmentToShow = TaoChengFragment.newInstance(true, heads.get(i).getName(), true);
                    Intent intent = new Intent(activity, BaseFragmentActivity.class);
                    intent.putExtra(AppConstants.EXTRA_SHOW_TITLE_BAR, false);
                    activity.startActivity(intent);
                }else if(heads.get(i).getProtocolUrl().contains(specialistExplainUrl)){ //专家讲解出行
                    // The tile name travels as the "title" extra.
                    Intent intent = new Intent(activity, ExpertlectureActivity.class);
                    intent.putExtra("title",heads.get(i).getName());
                    activity.startActivity(intent);


                }  else if(heads.get(i).getProtocolUrl().contains(etiquetteUrl)){ //礼仪
                    // The etiquette tile reuses the classify flow with its own TypeId.
                    openClassify(heads.get(i).getName(), 24L);
                }
                else {
                    if (heads.get(i).getProtocolUrl().toLowerCase().contains(notImplementedUrl) && heads.get(i).getProtocolUrl().length() > 0 ||
                            !heads.get(i).getProtocolUrl().contains("http")) {
                        ToastUtil.makeText(activity, heads.get(i).getName() + activity.getString(R.string.be_exploiting_function)).show();
                    } else {
                        //如果是带登录，走登录流程
                        String url = heads.get(i).getProtocolUrl();
                        if (url == null || url.length() == 0) {
                            Intent intent = new Intent(activity, YingtanWlwzActivity.class);
                            intent.putExtra("INTENT_LINK_URL", heads.get(i).getProtocolUrl());
                            activity.startActivity(intent);
                        } else if (url.toLowerCase().indexOf("islogin") != -1) {
                            //带没登录校验的链接
                            if (loginChecker.checkLogin(1, url)) {
                                // Runs only when checkLogin returns true; when it returns false
                                // nothing is started here. The gate keys on "islogin" anywhere in
                                // the lower-cased URL, while the "#IsLogin" test below is
                                // case-sensitive.
                                Intent intent = new Intent(activity, YingtanWlwzActivity.class);

                                // A link holding the exact "#IsLogin" text is passed unchanged;
                                // any other islogin link gets "&Token=" plus the session id
                                // appended, e.g. one ending "?IsLogin=1" becomes
                                // "...?IsLogin=1&Token=" followed by the id.
                                if (url.contains("#IsLogin") && url.indexOf("#IsLogin") != -1) {
                                    intent.putExtra("INTENT_LINK_URL", url);
                                } else {
                                    intent.putExtra("INTENT_LINK_URL", url + "&Token=" + UserManager.getInstance().getSessionId());
                                }

                                activity.startActivity(intent);
                            }
                        } else {
                            //如果是非登录链接,就直接跳走
                            Intent intent = new Intent(activity, YingtanWlwzActivity.class);
                            // Links without a login marker open directly, with no token added.
                            intent.putExtra("INTENT_LINK_URL", heads.get(i).getProtocolUrl());
                            activity.startActivity(intent);
                        }
                    }
                }
            }
        });
        return view;
    }

    public void setLoginChecker(LoginChecker checker) {
        this.loginChecker = checker;
    }

    /**
     * 按栏目 typeId 加载分类并打开
     */
    private void openClassify(String title, Long typeId) {
        // Every classify request goes to the same endpoint with Pidx 0; only the title and TypeId
        // vary.
        loadClassifyAndOpen("https://api.example/api/Article/Classify", title, typeId,
                Long.parseLong("0"));
    }

    //加载并跳转到分类页
    private void loadClassifyAndOpen(String url, final String title, final Long typeId, Long pidx) {
        Map<String, Object> param = new HashMap<>();
        // Saved before the request so onSuccess can read it back for the flag extra.
        this.typeId = typeId;
        // Nid is the same fixed value for every request.
        param.put("Nid", "8850");
        param.put("TypeId", String.valueOf(typeId));
        if (pidx != null)
            param.put("Pidx", String.valueOf(pidx));
        // Subscription and delivery both use Schedulers.io(), so onSuccess runs on an io worker
        // thread rather than the main thread.
        RetrofitClient.getInstance(activity).getCoreApi().getClassifyList(url, param).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new RequestObserver(activity, new RequestCallback<List<ClassHonghe>>() {
                    @Override
                    public void onSuccess(List<ClassHonghe> res) {

                        // The lists are cleared first so a shorter or empty result leaves no
                        // entries from an earlier tile.
                        columnNames.clear();
                        columnIds.clear();
                        columnUrls.clear();
                        // A null or empty result still opens ModeNewActivity, just with empty
                        // lists.
                        if (res != null && res.size() > 0) {
                            for (ClassHonghe classHonghe : res) {
                                String className = classHonghe.getName();
                                columnNames.add(className);
                                int id = classHonghe.getId();
                                columnIds.add(id);
                                String mUrl = classHonghe.getUrl();
                                columnUrls.add(mUrl);
                            }
                        }

                        Intent intent = new Intent(activity, ModeNewActivity.class);
                        intent.putExtra("title", title);
                        // The Long id is narrowed to int for the "flag" extra, e.g. 20L becomes
                        // 20.
                        intent.putExtra("flag", (int) HomeGridAdapter.this.typeId);
                        intent.putStringArrayListExtra("namelist", columnNames);
                        intent.putIntegerArrayListExtra("ColumnIdlist", columnIds);
                        intent.putStringArrayListExtra("mUrls", columnUrls);
                        activity.startActivity(intent);
                    }

                    // This callback does nothing, so a failed request opens no page from this
                    // adapter.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                }));
    }

    /**
     * When the URL contains "isshowfullscreen=true" in any case, everything from the first "?" is
     * dropped and the full-screen flag is set; e.g. ".../lvyou?IsShowFullScreen=true&a=1" becomes
     * ".../lvyou" with true. Other URLs pass unchanged with false.
     */
    private void openTravelPage(String url, long flag) {
        Boolean b = false;
        String uri = url;
        if (uri.toLowerCase().contains("isshowfullscreen=true")) {
            b = true;
            // The URL must hold a "?" here, since indexOf would return -1 and substring would
            // throw.
            uri = uri.substring(0, uri.indexOf("?"));
        }

        Intent intent = new Intent(activity, AllTravelActivity.class);
        intent.putExtra("url", uri);
        // The flag is stored as a long extra, so it has to be read back with getLongExtra.
        intent.putExtra("flag", flag);
        intent.putExtra("isshowfullscreen", b);
        activity.startActivity(intent);
    }


    /**
     * Holds a tile's icon and label views so recycled tiles skip findViewById.
     */
    private class GridItemHolder {
        ImageView iconView;
        TextView nameView;
    }

    /**
     * Implemented by the host: checkLogin gets a caller code (always 1 from this adapter) and the
     * link, and only a true result lets the link open.
     */
    public interface LoginChecker {
        /**
         * 检查登录
         *
         * @param from 哪里调用
         * @return 验证结果
         */
        boolean checkLogin(int from, String url);
    }
}
