/*
 * Shows a list of service categories, each drawn as a titled row holding a grid of link icons,
 * with local database rows as a cache of the server's list. When the activity is created, cached
 * categories are read into sortList and bound to SortAdapter, then the server is asked for an
 * update timestamp. Only when that timestamp differs from the one stored in settings is the
 * category list fetched again, the cached rows replaced and the list refreshed; pull-to-refresh
 * repeats the same check. Tapping a link routes on its URL to a native screen, a server-built
 * column list or a web page carrying the session token, sending the user to log in first when the
 * URL asks for it.
 */
package com.raltetix.news.qhqss.fragment.gov;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.mine.InteractiveActivity;
import com.raltetix.news.qhqss.activity.news.ModeNewActivity;
import com.raltetix.news.qhqss.activity.other.LifeServiceListActivity;
import com.raltetix.news.qhqss.activity.other.YingtanLifeActivity;
import com.raltetix.news.qhqss.activity.other.YingtanServiceActivity;
import com.raltetix.news.qhqss.activity.other.YingtanZSTActivity;
import com.raltetix.news.qhqss.activity.web.DefaultWeb;
import com.raltetix.news.qhqss.activity.web.WebServiceActivity;
import com.raltetix.news.qhqss.bean.dao.ClassifyDao;
import com.raltetix.news.qhqss.bean.dao.ClassifyRelationDao;
import com.raltetix.news.qhqss.bean.dao.ServiceArticleTypeDao;
import com.raltetix.news.qhqss.bean.dao.ServiceLinkDao;
import com.raltetix.news.qhqss.bean.news.ClassHonghe;
import com.raltetix.news.qhqss.bean.news.ClassifyInfo;
import com.raltetix.news.qhqss.bean.news.ClassifyRelation;
import com.raltetix.news.qhqss.bean.news.ServiceArticleType;
import com.raltetix.news.qhqss.bean.news.ServiceLink;
import com.raltetix.news.qhqss.bean.news.ServiceSortResult;
import com.raltetix.news.qhqss.bean.news.TimeStatempJsonResult;
import com.raltetix.news.qhqss.fragment.activity.CityPlayFragment;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.fragment.order.TaoChengFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.LogUtil;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.util.ScreenUtil;
import com.raltetix.news.qhqss.weiget.DefineGirdView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Every request callback here is delivered on the main thread, so the shared lists and views below
 * are only changed from that thread.
 */
public class ServiceFragment extends BaseFragment {
    public static final String TAG = "FirsttabActivity";
     private FrameLayout titleBg;
    private ImageView backView;
    private ListView serviceList;
    private DefineGirdView gridView;
    private SortAdapter sortAdapter;
    private ServiceLinkDao serviceLinkDao;
    private ClassifyDao classifyDao;
    private ClassifyRelationDao classifyRelationDao;
    private boolean networkConnected;
    private ServiceArticleTypeDao articleTypeDao;
    private SmartRefreshLayout refreshLayout;
    /**
     * These four lists are refilled together by each successful column-list request, so the same
     * index in each describes the same column.
     */
    private List<ClassHonghe> classList = new ArrayList<ClassHonghe>();
    private ArrayList<Integer> ColumnIdlist = new ArrayList<Integer>();
    private ArrayList<String> namelist = new ArrayList<String>();
    private ArrayList<String> urlList = new ArrayList<String>();
    private View headerView;
    /**
     * The same list instance is handed to SortAdapter, so code here changes this list in place and
     * then calls notifyDataSetChanged.
     */
    private List<ServiceSortResult.Data> sortList = new ArrayList<>();
    private String tokenLinkUrl;
    private String tokenLinkUrlQuery;
    /**
     * Set when a login-required link is tapped while logged out, and read in onActivityResult once
     * the login screen reports success.
     */
    private String pendingLoginUrl;

    //从登录页返回后打开等待登录的链接
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one every checkLogin call here passes to startActivityForResult.
        if (requestCode == 0) {
            if (LoginActivity.RESULT_LOGGED_IN == resultCode) {
                Intent intent = new Intent(getActivity(), WebServiceActivity.class);
                // A URL marked with "#IsLogin" is opened as it is; any other gets the session
                // token appended, e.g. "page?a=1&IsLogin=1" becomes
                // "page?a=1&IsLogin=1&Token=<session id>".
                if (pendingLoginUrl.contains("#IsLogin") && pendingLoginUrl.indexOf("#IsLogin") != -1) {
                    intent.putExtra("INTENT_LINK_URL", pendingLoginUrl);
                } else {
                    intent.putExtra("INTENT_LINK_URL", pendingLoginUrl + "&Token=" + UserManager.getUserInfo().getSessionId());
                }

                startActivity(intent);
            }
        }
    }

    /**
     * Filled by the timestamp request and reused by loadServiceTypes, which sends it as "t" and
     * stores it in settings once the new list arrives.
     */
    private String timeStamp = "";
    /**
     * Link URLs are lowercased before being compared with these values, so each one is written in
     * lower case; the last one is matched as a prefix, with the number read from after the first
     * "=".
     */
    private String lifeIndexUrl = "aheading://lifepepsi/index";
    private String govBizUrl = "aheading://mobilegovbiz/index";
    private String serviceHallUrl = "aheading://servicehall/index";
    private String notImplementedUrl = "aheading://notimplemented";
    private String reportSubmitUrl = "aheading://reportnews/submit";
    private String partyMediaUrl = "aheading://thepartymedia";
    private String propagandaUrl = "aheading://propagandaxistation/index";
    private String volunteerUrl = "aheading://volunteer/index";
    private String travelUrl = "aheading://travelxingzhou/index";
    private String cityActivityUrl = "aheading://cityactivity/index";
    private String taoCityUrl = "aheading://taocity/index";
    private String lifeClassifyUrl = "aheading://lifepepsi/classify?classifyid";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAOs need the database helper from the base fragment; if one constructor throws, the
        // exception is only printed and no DAO after it is created.
        try {
            classifyDao = new ClassifyDao(getDatabaseHelper());
            classifyRelationDao = new ClassifyRelationDao(getDatabaseHelper());

            serviceLinkDao = new ServiceLinkDao(getDatabaseHelper());
            articleTypeDao = new ServiceArticleTypeDao(getDatabaseHelper());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.service_view, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters: the first two steps look up views through getView, which exists only
        // after onCreateView, and initData needs serviceList from bindListeners before it can set
        // the adapter.
        super.onActivityCreated(savedInstanceState);
        initRefresh();
        bindListeners();
        initData();
    }

    private void bindListeners() {
        titleBg = (FrameLayout) getView().findViewById(R.id.title_bg);
        // An empty listener still makes the title bar clickable, so touches on it are consumed
        // there.
        titleBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView title = (TextView) getView().findViewById(R.id.title);
        if ("8850".equals("8850")) {
            titleBg.setBackgroundColor(Color.parseColor("#FFFFFF"));
            title.setTextColor(Color.parseColor("#000000"));
        } else {
            titleBg.setBackgroundColor(Color.parseColor(themeColor));
            title.setTextColor(Color.parseColor("#FFFFFF"));
        }
        backView = (ImageView) getView().findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        serviceList = (ListView) getView().findViewById(R.id.service_list);

    }

    private void initData() {
        networkConnected = NetworkUtil.isNetworkAvailable(getActivity());
        try {
            // Cached categories go into sortList before the adapter is created, so the first
            // screen shows stored data without waiting for the network; if the query throws,
            // whatever rows were already added stay.
            loadCachedServices();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The request runs on an IO thread and its result is delivered later, after the adapter
        // below is already attached.
        requestTimeStamp();
        sortAdapter = new SortAdapter(sortList);
        serviceList.setAdapter(sortAdapter);

    }

    /**
     * 设置下拉刷新时重新请求时间戳。
     */
    public void initRefresh() {
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // A pull only repeats the timestamp check; the list is reloaded only if that check
                // finds a change.
                requestTimeStamp();
            }
        });
    }

    /**
     * 结束刷新事件
     */
    private void finishRefresh() {
        // Closes the pull-to-refresh header after a 100 ms delay; each path that ends a request
        // calls this so the header never stays open.
        refreshLayout.finishRefresh(100);
    }

    //时间戳变化时才重新拉取服务列表
    private void requestTimeStamp() {
        // TypeValue 7 here matches the type value used for every cache read, delete and write in
        // this class.
        Map<String, Object> map = new HashMap<>();
        map.put("NewspaperGroupIdx", "8850");
        map.put("TypeValue", "7");
        map.put("Token", UserManager.getUserInfo().getSessionId());
        RetrofitClient.getInstance(getActivity()).getCoreApi().getUpdateTimeStamp("https://cmsapi.news.example/api/Newspaper/GetUpdateTimeStamp", map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<TimeStatempJsonResult>(getActivity(), new RequestCallback<TimeStatempJsonResult>() {

                    @Override
                    public void onSuccess(TimeStatempJsonResult  timeStatempJsonResult) {
                        if (timeStatempJsonResult != null) {
                            timeStamp = timeStatempJsonResult.getTimeStamp() + "";
                            // An unchanged timestamp means the cache is current, so only the
                            // refresh header is closed; on a change, loadServiceTypes closes it
                            // when its own request ends.
                            if (!(UserManager.getSettings()).getServiceTimeStamp().equals(timeStamp)) {
                                loadServiceTypes();
                            } else {
                                finishRefresh();
                            }

                        } else {
                            finishRefresh();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean flag) throws Exception {
                        finishRefresh();
                    }
                }));
    }

    /**
     * The first argument is the endpoint URL; the type id and parent id select which columns the
     * server returns. On success the parallel lists are refilled and ModeNewActivity opens with
     * them, even when the response is null or empty, in which case all three lists are sent empty
     * while classList keeps its previous contents. On failure nothing opens.
     */
    private void openColumnList(String gson, final String cname, long classfiyId, long pId) {
        Map<String, Object> map = new HashMap<>();
        map.put("Nid", "8850");
        map.put("TypeId", classfiyId);
        map.put("Pidx", pId);
        map.put("Token", "");
        RetrofitClient.getInstance(getActivity()).getCoreApi().getClassHongheList(gson, map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<List<ClassHonghe>>(getActivity(), new RequestCallback<List<ClassHonghe>>() {
                    @Override
                    public void onSuccess(List<ClassHonghe>  classHonghes) {
                        namelist.clear();
                        ColumnIdlist.clear();
                        urlList.clear();
                        if (classHonghes != null && classHonghes.size() > 0) {
                            for (ClassHonghe item : classHonghes) {
                                String name = item.getName();
                                namelist.add(name);
                                int id = item.getId();
                                ColumnIdlist.add(id);
                                LogUtil.log(TAG, name);
                                String url = item.getUrl();
                                urlList.add(url);
                            }
                            classList.clear();
                            classList.addAll(classHonghes);
                        }
                        Intent intent = new Intent(getActivity(), ModeNewActivity.class);
                        intent.putExtra("title", cname);
                        intent.putExtra("flag", 7);
                        intent.putStringArrayListExtra("namelist", namelist);
                        intent.putIntegerArrayListExtra("ColumnIdlist", ColumnIdlist);
                        intent.putStringArrayListExtra("mUrls", urlList);
                        startActivity(intent);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean flag) throws Exception {

                    }
                }));
    }

    /**
     * Holds the id of the last tapped link that had no URL; it is passed as the parent id of the
     * column request and is also the relation id saveClassify writes.
     */
    private long ClassifyId;

    private void saveClassify(List<ClassifyInfo> classifys, long parentId)
            throws SQLException {
        // Each classify row is inserted or updated by its key, but a new relation row is created
        // on every call, tying it to parentId and the current ClassifyId.
        for (ClassifyInfo classfy : classifys) {
            classifyDao.createOrUpdate(classfy);
            classifyRelationDao.create(new ClassifyRelation(classfy, parentId,
                    ClassifyId));
        }
    }

    /**
     * Returns true only when a non-empty session id exists. Otherwise it starts LoginActivity for
     * a result with the given request code, plays the slide-up transition and returns false, and
     * the caller must not open the link itself.
     */
    private boolean checkLogin(int requestCode) {
        //判断是否已经登录,如果没有登录,跳转到登录页面进行登录操作
        if ((UserManager.getUserInfo().getSessionId() == null)
                || (UserManager.getUserInfo().getSessionId().length() <= 0)) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, requestCode);
            //动画,从下往上进入
            getActivity().overridePendingTransition(R.anim.push_up_in,
                    R.anim.push_up_out);
            return false;
        }
        return true;
    }

    /**
     * Fetches the full category list for the saved timestamp and, when the response is not null,
     * replaces the cached categories of type value 7 with it.
     */
    private void loadServiceTypes() {

        Map<String, Object> map = new HashMap<>();
        map.put("Nid", "8850");
        map.put("TypeValue", 7);
        map.put("t", timeStamp);
        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .getServiceLinkTypeList("https://cmsweb.news.example/api/ServiceLinkApi/GetServiceLinkTypeList", map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<ServiceSortResult>(getActivity(), new RequestCallback<ServiceSortResult>() {

                    @Override
                    public void onSuccess(ServiceSortResult serviceSortResult) {
                        finishRefresh();
                        // Removes the empty-state header left by an earlier null response, so
                        // repeated loads never stack two headers.
                        if (null != headerView) {
                            serviceList.removeHeaderView(headerView);
                        }
                        // The list is cleared before the response is checked, so a null response
                        // leaves the list empty with only the empty-state header shown.
                        sortList.clear();
                        if (null != serviceSortResult) {
                            // The timestamp is saved only for a non-null response, so the next
                            // check skips the download until the server's timestamp changes again.
                            UserManager.getSettings().setServiceTimeStamp(timeStamp);
                            try { //更新数据前 清空缓存
                                // Links are found by their category name and type value, so they
                                // are deleted category by category before the category rows
                                // themselves; a database error is printed and the new data is
                                // still written.
                                List<ServiceArticleType> list = articleTypeDao.queryList(7);
                                for (int i = 0; i < list.size(); i++) {
                                    serviceLinkDao.deleteList(list.get(i).getSerTypeName(), list.get(i).getTypeValue());
                                }
                                articleTypeDao.deleteList(7);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            // Only categories with at least one link are stored and shown. Each
                            // link is tagged with type value 7 and its category's name, the key
                            // loadCachedServices uses to find it again, e.g. category "A" with
                            // three links gives one type row and three link rows keyed ("A", 7),
                            // while a category with no links is dropped.
                            for (ServiceSortResult.Data serviceSort : serviceSortResult.getData()) {
                                List<ServiceLink> serviceLinks = serviceSort.getServiceLink();
                                if (serviceLinks.size() > 0) {
                                    try {
                                        //article保存数据库
                                        articleTypeDao.create(serviceSort.getServiceArticleType());
                                        for (int i = 0; i < serviceLinks.size(); i++) {
                                            serviceLinks.get(i).setTypeValue(7);
                                            serviceLinks.get(i).setSerTypeName(serviceSort.getServiceArticleType().getSerTypeName());
                                            //link 保存数据库
                                            serviceLinkDao.create(serviceLinks.get(i));

                                        }
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                    // This add is outside the try, so a category is shown even
                                    // when writing it to the database failed.
                                    sortList.add(serviceSort);
                                }

                            }
                            sortAdapter.notifyDataSetChanged();
                        } else {
                            headerView = createEmptyView(getActivity());
                            serviceList.addHeaderView(headerView);
                        }
                    }


                    @Override
                    protected void onFailure(Throwable e, boolean flag) throws Exception {
                        // A failed request leaves the current list, cached or earlier loaded, on
                        // screen.
                        finishRefresh();
                    }
                }));
    }

    /**
     * Rebuilds each category from the database by pairing each stored type of value 7 with the
     * links stored under its name. It appends to sortList without clearing it, and initData calls
     * it once before the adapter exists.
     */
    public void loadCachedServices() throws SQLException {
        List<ServiceArticleType> list = articleTypeDao.queryList(7);
        for (int i = 0; i < list.size(); i++) {
            ServiceArticleType serviceType = list.get(i);
            List<ServiceLink> links = serviceLinkDao.queryServiceLinkList(serviceType.getSerTypeName(), 7);
            ServiceSortResult.Data serviceSort = new ServiceSortResult.Data(serviceType, links);

            sortList.add(serviceSort);
        }

    }

    /**
     * Opens a top-level column list with parent id 0, using the given id as the type id.
     */
    private void openCategory(String name, Long id) {
        openColumnList("https://cmsweb.news.example/api/Article/Classify", name, id, 0);
    }

    /**
     * One row per category; the adapter keeps the list reference it is given, so it reflects every
     * change made to sortList.
     */
    public class SortAdapter extends BaseAdapter {
        private List<ServiceSortResult.Data> sorts;

        public SortAdapter(List<ServiceSortResult.Data> sorts) {
            this.sorts = sorts;
        }

        public int getCount() {
            return sorts.size();
        }

        public Object getItem(int position) {
            return getSort(position);
        }

        public ServiceSortResult.Data getSort(int position) {
            return sorts.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SortHolder holder = null;
            View view = null;
            // Inflating a row happens only when there is no recycled view to reuse; a reused row
            // takes its holder from the tag set here.
            if (convertView == null) {
                holder = new SortHolder();
                view = View.inflate(getActivity(), R.layout.sortevery, null);

                holder.title = (TextView) view.findViewById(R.id.name_eveysort);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (SortHolder) view.getTag();
            }
            ServiceSortResult.Data sort = getSort(position);
            final List<ServiceLink> details = sort.getServiceLink();
            holder.title.setText(sort.getServiceArticleType().getSerTypeName());
            // themeColor comes from the base fragment and must be a colour string Color.parseColor
            // accepts, or this throws.
            holder.title.setTextColor(Color.parseColor(themeColor));
            // The field is reassigned on each bind and ends up holding the grid of the last row
            // bound; the click listener is replaced every time a row is reused.
            gridView = (DefineGirdView) view.findViewById(R.id.ser_gridview);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // The grid's adapter is a LinkAdapter, whose getItem returns the ServiceLink
                    // itself.
                    final ServiceLink link = (ServiceLink) parent
                            .getItemAtPosition(position);
                    String url = link.getUrl();

                    // A link with a URL is routed by that URL; a null or empty URL falls through
                    // to the column list opened from the link's id.
                    if (url != null && url.length() > 0) {
                        // Exact-match checks come first and the prefix checks after them; both use
                        // the lowercased URL, so case in the link does not matter.
                        if (govBizUrl.equals(url.toLowerCase())) {
                            Intent intent=new Intent(getActivity(), YingtanZSTActivity.class);
                            startActivity(intent);
                        } else if (serviceHallUrl.equals(url.toLowerCase())) {
                            Intent intent=new Intent(getActivity(), YingtanServiceActivity.class);
                            startActivity(intent);
                        } else if (lifeIndexUrl.equals(url.toLowerCase())) {
                            Intent intent=new Intent(getActivity(), YingtanLifeActivity.class);
                            startActivity(intent);

                        } else if (reportSubmitUrl.equals(url.toLowerCase())) {
                            Intent intent=new Intent(getActivity(), InteractiveActivity.class);
                            startActivity(intent);
                        } else if (url.toLowerCase().startsWith(propagandaUrl)) {
                            // These three prefixes open server column lists under fixed type ids
                            // with a title from string resources.
                            openCategory(getString(R.string.train_school), 20l);
                        } else if (url.toLowerCase().startsWith(volunteerUrl)) {
                            openCategory(getString(R.string.volunteer), 21l);
                        } else if (url.toLowerCase().startsWith(travelUrl)) {
                            openCategory(getString(R.string.travel_xinzhou), 22l);
                        } else if (url.toLowerCase().startsWith(cityActivityUrl)) {
                            // The fragment to show is left in the shared static field before the
                            // generic host activity starts; the bundle asks it to hide its own
                            // title bar.
                            AppConstants.pendingFragment = new CityPlayFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("ishidetitlebar", true);
                            AppConstants.pendingFragment.setArguments(bundle);
                            Intent intent2 = new Intent(getActivity(), BaseFragmentActivity.class);
                            intent2.putExtra(AppConstants.KEY_FRAGMENT_TITLE, getActivity().getString(R.string.city_hd));
                            startActivity(intent2);
                        } else if (url.toLowerCase().startsWith(taoCityUrl)) {
                            AppConstants.pendingFragment = new TaoChengFragment();
                            Intent intent2 = new Intent(getActivity(), BaseFragmentActivity.class);
                            startActivity(intent2);
                        } else if (lifeIndexUrl.equals(url.toLowerCase())) {
                            Intent intent = new Intent(getActivity(), YingtanLifeActivity.class);
                            getActivity().startActivity(intent);
                        } else if (url.toLowerCase().startsWith(lifeClassifyUrl)) {
                            int classifyId;
                            String substring1 = url.substring(url.indexOf("="));
                            String minText = substring1.substring(1, substring1.length()).split("\\D", 2)[0];
                            if (url.indexOf("IsLogin") != -1) {
                                classifyId = Integer.parseInt(minText);
                                // Logged-in users get the page with the token added unless it
                                // carries "#IsLogin"; logged-out users are sent to the login
                                // screen instead.
                                if (checkLogin(0)) {
                                    Intent intent = new Intent(getActivity(),
                                            DefaultWeb.class);
                                    if (url.contains("#IsLogin") && url.indexOf("#IsLogin") != -1) {
                                        intent.putExtra("INTENT_LINK_URL", url);
                                    } else {
                                        intent.putExtra("INTENT_LINK_URL", url + "&Token=" + UserManager.getUserInfo().getSessionId());
                                    }
                                    getActivity().startActivity(intent);
                                }
                            } else {
                                if (url.indexOf("?") != -1) {
                                    // Without a login marker, the number from the URL opens the
                                    // native list for that classify id.
                                    int lifeClassifyId = Integer.parseInt(minText);
                                    Intent intent = new Intent(getActivity(), LifeServiceListActivity.class);
                                    intent.putExtra("CLASSFYID", lifeClassifyId);
                                    getActivity().startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(),
                                            DefaultWeb.class);
                                    intent.putExtra("INTENT_LINK_URL", url);
                                    getActivity().startActivity(intent);
                                }
                            }

                        } else {
                            // A URL asking for login is opened with the token once a session
                            // exists; otherwise it is saved so onActivityResult can open it after
                            // a successful login.
                            if (url.indexOf("IsLogin") != -1) {
                                if (checkLogin(0)) {
                                    Intent intent = new Intent(getActivity(), WebServiceActivity.class);
                                    intent.putExtra("title", link.getDetail());
                                    if (url.contains("#IsLogin") && url.indexOf("#IsLogin") != -1) {
                                        intent.putExtra("INTENT_LINK_URL", url);
                                    } else {
                                        intent.putExtra("INTENT_LINK_URL", url + "&Token=" + UserManager.getUserInfo().getSessionId());
                                    }
                                    startActivity(intent);
                                } else {
                                    pendingLoginUrl = url;
                                }
                            } else if (url.indexOf("?") == -1) {
                                // The token is added as the first query parameter when the URL has
                                // none and as an extra one otherwise, e.g. "page" becomes
                                // "page?Token=<id>" and "page?a=1" becomes "page?a=1&Token=<id>".
                                tokenLinkUrlQuery = url + "?Token=" + UserManager.getUserInfo().getSessionId();
                                Intent intent = new Intent(getActivity(), WebServiceActivity.class);
                                intent.putExtra("title", link.getDetail());
                                intent.putExtra("INTENT_LINK_URL", tokenLinkUrlQuery);
                                startActivity(intent);
                            } else if (url.indexOf("?") != -1) {
                                tokenLinkUrl = url + "&Token=" + UserManager.getUserInfo().getSessionId();
                                Intent intent = new Intent(getActivity(), WebServiceActivity.class);
                                intent.putExtra("title", link.getDetail());
                                intent.putExtra("INTENT_LINK_URL", tokenLinkUrl);
                                startActivity(intent);
                            }
                        }
                    } else {
                        // A link without a URL opens the column list under type id 7, using the
                        // link's id as parent id and its detail text as title.
                        ClassifyId = Long.parseLong(String.valueOf(link.getId()));
                        openColumnList("https://cmsweb.news.example/api/Article/Classify", link.getDetail(), 7, ClassifyId);
                    }

                }
            });
            // A fresh grid adapter is built on every bind so a recycled row shows the links of the
            // category now at this position.
            LinkAdapter service = new LinkAdapter(details);
            gridView.setAdapter(service);
            return view;
        }

        private class SortHolder {
            public TextView title;

        }
    }

    /**
     * Fills one category's grid with icon-and-name cells and hands the tapped ServiceLink back
     * through getItem.
     */
    private class LinkAdapter extends BaseAdapter {
        private List<ServiceLink> links;

        public LinkAdapter(List<ServiceLink> links) {
            this.links = links;
        }

        public int getCount() {
            return links.size();
        }

        public Object getItem(int position) {
            return getLink(position);
        }

        public ServiceLink getLink(int position) {
            return links.get(position);
        }

        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinkHolder holder = null;
            View view = null;
            if (convertView == null) {
                holder = new LinkHolder();
                view = View.inflate(getActivity(), R.layout.eveygird_item, null);
                holder.icon = (ImageView) view.findViewById(R.id.service_icon);
                holder.name = (TextView) view.findViewById(R.id.service_name);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (LinkHolder) view.getTag();
            }
            ServiceLink service = getLink(position);
            String name = service.getDetail();
            // Names longer than six characters are cut to their first six, e.g. an eight-character
            // name shows only its first six characters.
            if (name != null && name.length() > 6) {
                name = name.substring(0, 6);
            }
            holder.name.setText(name);
            // A path containing "http" is used as a full address; any other path, null included,
            // is joined to the CMS host, where a null becomes the text "null".
            if (service.getImageFile() != null&&service.getImageFile().contains("http")) {
                ImageDisplayUtils.displayImage(service.getImageFile(), holder.icon, R.mipmap.default_image, 0, true);
            } else {
                ImageDisplayUtils.displayImage("https://cms.news.example" + service.getImageFile(), holder.icon, R.mipmap.default_image, 0, true);
            }
            return view;
        }

        private class LinkHolder {
            ImageView icon;
            TextView name;
        }
    }


    /**
     * Builds the no-content view shown as a list header when the server returns nothing. Its inner
     * layout is sized to the full screen width and three quarters of the screen height, e.g. 1080
     * by 1920 gives 1080 by 1440.
     */
    public View createEmptyView(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.no_content, null);
        LinearLayout relativeLayout = (LinearLayout) view.findViewById(R.id.no_content_Llayout);
        RelativeLayout.LayoutParams relativeParams =
                new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(context)
                        , ScreenUtil.getScreenHeight(context) * 3 / 4);
        relativeLayout.setLayoutParams(relativeParams);
        return view;
    }
}
