/*
 * Shows a two-pane service directory for one type index: a ListView of article types and a
 * GridView of service links for the selected type. Each pane is filled first from the local
 * ORMLite cache and then from the server. onCreateView builds both views and calls
 * loadArticleTypes; selecting a type, either the first one automatically or a tapped one, loads
 * its links locally and then requests them remotely, and each successful reply replaces the cached
 * rows. Grid taps open a web page with the session token appended, or a detail activity when the
 * link has no URL. Login-gated links and follow actions go through LoginActivity, and
 * onActivityResult resumes them by request code 0 or 1, while code 123 reloads links after the
 * detail activity returns.
 */
package com.raltetix.news.qhqss.fragment.gov;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.other.YingtanZWHActivity;
import com.raltetix.news.qhqss.activity.web.WebServiceActivity;
import com.raltetix.news.qhqss.adapter.ArticleTypeAdapter;
import com.raltetix.news.qhqss.adapter.ServiceLinkAdapter;
import com.raltetix.news.qhqss.bean.FollowResult;
import com.raltetix.news.qhqss.bean.LinkGridSortResult;
import com.raltetix.news.qhqss.bean.LinkListDataResult;
import com.raltetix.news.qhqss.bean.dao.ServiceArticleTypeDao;
import com.raltetix.news.qhqss.bean.dao.ServiceLinkDao;
import com.raltetix.news.qhqss.bean.news.ServiceArticleType;
import com.raltetix.news.qhqss.bean.news.ServiceLink;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.LogUtil;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.util.ScreenUtil;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.common.LoginDialog;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Handles taps on the article type list; the grid uses its own anonymous listener set in
 * setGridItemClickListener.
 */
public class ServiceLinkFragment extends Fragment implements
        AdapterView.OnItemClickListener {

    /**
     * Host activity cached in onAttach and used as the context for preferences, adapters, intents
     * and requests, so it must be set before onCreateView runs.
     */
    private Activity activity;
    private ListView listView;
    private String ampersandTokenUrl;
    private ArticleTypeAdapter articleTypeAdapter;
    /**
     * Id of the selected article type; onItemClick compares against it to ignore repeat taps, and
     * requestLinks sends it as Pid.
     */
    private int articleTypeId;
    private List<ServiceArticleType> articleTypes = new ArrayList<ServiceArticleType>();
    private GridView gridView;
    private ServiceLinkAdapter gridAdapter;
    private List<ServiceLink> gridItems = new ArrayList<ServiceLink>();
    private LinearLayout linearData;
    /**
     * Created lazily by getDbHelper and shared by both DAOs.
     */
    private volatile NewsDatabaseHelper dbHelper;
    /**
     * URL of a login-gated link tapped while logged out, kept until LoginActivity returns for
     * request code 0.
     */
    private String pendingLoginUrl;
    private String questionTokenUrl;
    /**
     * Sent as the t parameter of requestArticleTypes; it is not reassigned in this class, so the
     * request carries an empty string.
     */
    private String searchText = "";
    private int serviceId;
    /**
     * Per-index value read from preferences in onCreateView and compared in isSameState.
     */
    private String fragmentState;
    private String typeIndex;
    private SmartRefreshLayout refreshLayout;
    /**
     * Link id and grid position recorded by the follow checker so followService can use them after
     * a login round trip through request code 1.
     */
    private int followServiceId;
    private int followPosition;
    private ServiceLinkDao serviceLinkDao;
    /**
     * Name of the selected type; together with typeIndex it is the key for cached links in
     * loadLinksLocal and requestLinks.
     */
    private String serTypeName;
    private ServiceArticleTypeDao serviceArticleTypeDao;
    private RelativeLayout noContentLayout;
    private SharedPreferences prefs;

    @Override
    public void onAttach(Activity activity) {
        // Stores the host activity for later use by the rest of the class.
        this.activity = getActivity();
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The index is stored as a string, but onCreate reads it back and several methods pass it to
     * Integer.parseInt, so it must be numeric, e.g. "3".
     */
    public static ServiceLinkFragment newInstance(String typeIndex) {
        ServiceLinkFragment fragment = new ServiceLinkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_ALBUM_INDEX", typeIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            typeIndex = getArguments().getString("EXTRA_ALBUM_INDEX");
        }
        // Both DAOs share the one helper; a SQLException is only printed.
        try {
            serviceLinkDao = new ServiceLinkDao(getDbHelper());
            serviceArticleTypeDao = new ServiceArticleTypeDao(getDbHelper());
        } catch (SQLException exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.zst_main_fragment, null);
        prefs = activity.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        // The key is built per index, so index "3" reads "fragmentStatemp3"; "0" is used when
        // nothing is stored.
        fragmentState = prefs.getString(
                "fragmentStatemp" + typeIndex, "0");
        // Views and adapters must exist before loadArticleTypes, because the local load notifies
        // articleTypeAdapter and may call refreshLinks, which notifies gridAdapter.
        initViews(view);
        initGridView(view);
        loadArticleTypes();
        return view;
    }
    /**
     * Returns the cached helper, fetching it from OpenHelperManager for the host activity on the
     * first call only.
     */
    public NewsDatabaseHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = OpenHelperManager.getHelper(getActivity(),
                    NewsDatabaseHelper.class);
        }
        return dbHelper;
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.listview);
        linearData = (LinearLayout) view.findViewById(R.id.linear_data);
        noContentLayout = (RelativeLayout) view.findViewById(R.id.no_content);
        noContentLayout.setVisibility(View.GONE);
        // Sizes the empty-state panel to the full screen width and three quarters of the height; a
        // 1080x1920 screen gives 1080x1440.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtil.getScreenWidth(getActivity()), 3 * ScreenUtil.getScreenHeight(getActivity()) / 4);
        noContentLayout.setLayoutParams(layoutParams);
        // The adapter is given the articleTypes list itself, so later clear/addAll calls followed
        // by notifyDataSetChanged update what is shown.
        articleTypeAdapter = new ArticleTypeAdapter(activity, articleTypes);
        listView.setAdapter(articleTypeAdapter);
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A tap on the type that is already selected does nothing; any other tap highlights the
        // row and reloads links.
        if (articleTypeId != articleTypes.get(position).getId()) {
            articleTypeAdapter.setSelectedPosition(position);
            articleTypeAdapter.notifyDataSetChanged();
            if (articleTypes.size() > 0) {
                noContentLayout.setVisibility(View.GONE);
                linearData.setVisibility(View.VISIBLE);
                // The selection must be stored before refreshLinks, because both the local query
                // and the request read articleTypeId and serTypeName.
                articleTypeId = articleTypes.get(position).getId();
                serTypeName = articleTypes.get(position).getSerTypeName();
                refreshLinks();
            } else {
                noContentLayout.setVisibility(View.VISIBLE);
                linearData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cached types show at once; the network request then replaces them. A local SQLException is
     * printed and the request still runs.
     */
    private void loadArticleTypes() {

        try {
            loadArticleTypesLocal();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        requestArticleTypes();
    }

    private void loadArticleTypesLocal() throws SQLException {
        // A non-numeric typeIndex makes parseInt throw NumberFormatException here.
        List<ServiceArticleType> list = serviceArticleTypeDao.queryList(Integer.parseInt(typeIndex));
        articleTypes.clear();
        // With cached types, the first one is selected and its links are loaded. With none, the
        // empty panel is shown only when offline; when online, the view waits for the request's
        // reply.
        if (list.size() > 0) {
            articleTypes.addAll(list);
            noContentLayout.setVisibility(View.GONE);
            linearData.setVisibility(View.VISIBLE);
            articleTypeId = list.get(0).getId();
            serTypeName = list.get(0).getSerTypeName();
            refreshLinks();
        } else {
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                noContentLayout.setVisibility(View.VISIBLE);
                linearData.setVisibility(View.GONE);
            }
        }
        // Notifying after clear also empties the displayed list when the cache has no rows.
        articleTypeAdapter.notifyDataSetChanged();
    }

    private void initGridView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(activity);
        gridView = (GridView) view.findViewById(R.id.gridview);
        gridAdapter = new ServiceLinkAdapter(activity, gridItems);
        gridView.setAdapter(gridAdapter);
        // When the adapter calls check, the id and position are saved first; the method then
        // returns true only if a session exists, otherwise login starts with request code 1.
        gridAdapter.setFollowChecker(new ServiceLinkAdapter.FollowChecker() {
            @Override
            public boolean check(int id, int position) {
                followServiceId = id;
                followPosition = position;
                return checkLogin(1);
            }
        });
        // Pull-to-refresh re-requests links only for the currently selected type; both request
        // callbacks end the refresh animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                requestLinks();
            }
        });
        setGridItemClickListener();
    }

    /**
     * Shows cached links first, then refreshes them from the server if a network is available;
     * offline, the toast appears only while the fragment is marked visible to the user.
     */
    private void refreshLinks() {
        try {
            loadLinksLocal();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (NetworkUtil.isNetworkAvailable(activity)) {
            requestLinks();
        } else {
            if (this.getUserVisibleHint()) {
                ToastUtil.makeText(activity, R.string.bad_net).show();
            }
        }
    }

    private void loadLinksLocal() throws SQLException {
        // The query key (serTypeName, typeIndex) matches the values requestLinks writes on each
        // stored row.
        List<ServiceLink> list = serviceLinkDao.queryServiceLinkList(serTypeName, Integer.parseInt(typeIndex));

        gridItems.clear();
        if (list.size() > 0) {
            gridItems.addAll(list);
        }
        gridAdapter.notifyDataSetChanged();

        LogUtil.debug("adapter2", "=======================1");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Together with setUserVisibleHint, this shows the offline toast whichever comes last:
        // becoming resumed while visible, or becoming visible while resumed.
        if (this.getUserVisibleHint() && !NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.makeText(getActivity(), R.string.bad_net).show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && !NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.makeText(getActivity(), R.string.bad_net).show();
        }
    }

    /**
     * Null or empty input counts as a match; otherwise the strings are compared, so stored "0"
     * against "1" gives false.
     */
    private boolean isSameState(String fragmentComState) {
        return fragmentComState == null || fragmentComState.equals("")
                || fragmentState.equals(fragmentComState);
    }

    private void requestArticleTypes() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Nid", Integer.parseInt("8850"));
        params.put("t", searchText);

        // An empty typeIndex sends TypeValue 10; otherwise its integer value is sent, e.g. "3"
        // sends 3.
        if(!"".equals(typeIndex) && typeIndex.length() > 0){
            params.put("TypeValue", Integer.parseInt(typeIndex));
        }else{
            params.put("TypeValue", 10);
        }

        String url = "https://news-cms.example//api/GovWindowLinkApi/GetServiceAriticleTypeListNew";
        // The request runs on the IO scheduler and delivers callbacks on the main thread, so the
        // callbacks can touch views.
        RetrofitClient.getInstance(getActivity()).getCoreApi().getServiceArticleTypeList(url, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new RequestObserver<LinkListDataResult>(getActivity(), new RequestCallback<LinkListDataResult>() {
                            @Override
                            public void onSuccess(LinkListDataResult result) {
                                // The old cached types for this index are deleted together with
                                // each of their link sets, then every returned type is inserted. A
                                // failed insert is printed and the remaining rows are still
                                // stored.
                                articleTypes.clear();
                                if (result != null) {
                                    try {
                                        // Remove cached types and their links before storing the new ones
                                        List<ServiceArticleType> list = serviceArticleTypeDao.queryList(Integer.parseInt(typeIndex));
                                        for(int i =0; i < list.size(); i++){
                                            serviceLinkDao.deleteList(list.get(i).getSerTypeName(),list.get(i).getTypeValue());
                                        }
                                        serviceArticleTypeDao.deleteList(Integer.parseInt(typeIndex));
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                    List<ServiceArticleType> list = result.getData();
                                    if (list != null && list.size() != 0) {
                                        for(int i = 0; i < result.getData().size(); i++){
                                            try {
                                                serviceArticleTypeDao.create(list.get(i));
                                            } catch (SQLException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // The first returned type becomes the selection and its
                                        // links are requested directly; its cached links were
                                        // deleted above, so the reply refills them.
                                        articleTypes.addAll(list);
                                        noContentLayout.setVisibility(View.GONE);
                                        linearData.setVisibility(View.VISIBLE);
                                        articleTypeId = list.get(0).getId();
                                        serTypeName = list.get(0).getSerTypeName();
                                        requestLinks();
                                    } else {
                                        // An empty or null type list shows the empty panel and
                                        // hides the data layout.
                                        noContentLayout.setVisibility(View.VISIBLE);
                                        linearData.setVisibility(View.GONE);
                                    }
                                    articleTypeAdapter.notifyDataSetChanged();
                                }
                            }

                            // Failures are ignored, so types loaded from the cache stay on screen.
                            @Override
                            protected void onFailure(Throwable t, boolean isNetworkError) throws Exception {
                            }
                        })
                );
    }

    /**
     * A user whose getIsTemp is nonzero gets a LoginDialog instead. Otherwise the follow request
     * puts followServiceId in the path and the session id in the Token query.
     */
    private void followService() {
        if (UserManager.getCurrentUser() != null && UserManager.getCurrentUser().getIsTemp() != 0) {
            LoginDialog dialog = new LoginDialog(getActivity());
            dialog.show();
            return;
        }

        RetrofitClient.getInstance(activity).getCoreApi()
                .addFollow("https://news-cms.example/api/GovWindowLinkApi/AddFollow/" + followServiceId + "?Token=" + UserManager.getCurrentUser().getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<FollowResult>(activity, new RequestCallback<FollowResult>() {

                    @Override
                    public void onSuccess(FollowResult result) {
                        // The item at followPosition is marked followed only when the result flag
                        // is true, while the server message is toasted in either case.
                        if (result != null) {
                            if (result.isResult()) {
                                gridItems.get(followPosition).setFollow(true);
                                gridAdapter.notifyDataSetChanged();
                            }
                            ToastUtil.makeText(getContext(), result.getMessage()).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetworkError) throws Exception {
                    }
                }));
    }

    private void setGridItemClickListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ServiceLink item = (ServiceLink) parent.getItemAtPosition(position);

                Intent intent;
                String url = item.getUrl();
                // Stored so the detail activity can be opened for this link id when the URL is
                // empty.
                serviceId = item.getId();

                LogUtil.debug("url", "*********************Url=" + url);

                // A non-empty URL opens WebServiceActivity; an empty one opens the detail
                // activity.
                if (!"".equals(url) && url.length() > 0) {
                    // URLs containing "IsLogin" require a session. When logged in, a URL with
                    // "#IsLogin" is passed unchanged and any other gets "&Token=" appended; when
                    // logged out, the URL is kept in pendingLoginUrl and login starts with request
                    // code 0.
                    if (url.indexOf("IsLogin") != -1) {
                        if (checkLogin(0)) {
                            Intent intent1 = new Intent(activity, WebServiceActivity.class);
                            intent1.putExtra("title", item.getDetail());
                            if (url.contains("#IsLogin") && url.indexOf("#IsLogin") != -1) {
                                intent1.putExtra("INTENT_LINK_URL", url);
                            } else {
                                intent1.putExtra("INTENT_LINK_URL", url + "&Token=" + UserManager.getCurrentUser().getSessionId());
                            }
                            startActivity(intent1);
                        } else {
                            pendingLoginUrl = url;
                        }
                    } else {
                        // Other URLs get the token with "?" when they have no query and "&"
                        // otherwise: "a/b" becomes "a/b?Token=S", and "a/b?x=1" becomes
                        // "a/b?x=1&Token=S".
                        if (url.indexOf("?") == -1) {
                            questionTokenUrl = url + "?Token=" + UserManager.getCurrentUser().getSessionId();
                            intent = new Intent(activity, WebServiceActivity.class);
                            intent.putExtra("title", item.getDetail());
                            intent.putExtra("INTENT_LINK_URL", questionTokenUrl);
                            startActivity(intent);
                        } else {
                            if (url.indexOf("?") != -1) {
                                ampersandTokenUrl = url + "&Token=" + UserManager.getCurrentUser().getSessionId();
                                intent = new Intent(activity, WebServiceActivity.class);
                                intent.putExtra("title", item.getDetail());
                                intent.putExtra("INTENT_LINK_URL", ampersandTokenUrl);
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    // Passes the service id, index and follow state; request code 123 lets
                    // onActivityResult reload links when the activity returns result 123.
                    intent = new Intent(activity, YingtanZWHActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putInt("SERVICEID", serviceId);
                    bundle.putString("EXTRA_ALBUM_INDEX", typeIndex);
                    bundle.putBoolean("ISFOLLOW", item.isFollow());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 123);
                }
            }
        });
    }

    private void requestLinks() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Nid", Integer.parseInt("8850"));
        // The selected type id is sent as Pid, and the session token travels in the parameters
        // rather than the URL.
        params.put("Pid", articleTypeId);

        if(!"".equals(typeIndex) && typeIndex.length() > 0){
            params.put("TypeValue", Integer.parseInt(typeIndex));
        }else{
            params.put("TypeValue", 10);
        }
        params.put("Token", UserManager.getCurrentUser().getSessionId());

        String url = "https://news-cms.example//api/GovWindowLinkApi/GetClassifyNew";
        RetrofitClient.getInstance(getActivity()).getCoreApi().getServiceLinkList(url, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new RequestObserver<LinkGridSortResult>(getActivity(), new RequestCallback<LinkGridSortResult>() {
                            @Override
                            public void onSuccess(LinkGridSortResult result) {
                                // Ends the pull-to-refresh animation after a 100 ms delay before
                                // the grid is rebuilt.
                                refreshLayout.finishRefresh(100);
                                gridItems.clear();
                                if (result != null) {
                                    // This local list shadows the field, so the displayed list is
                                    // reached through ServiceLinkFragment.this.
                                    List<ServiceLink> gridItems = result.getData();

                                    try {
                                        // Cached links for the selected type are deleted before
                                        // the reply is stored, so stale rows do not accumulate.
                                        serviceLinkDao.deleteList(serTypeName, Integer.parseInt(typeIndex));

                                        if (gridItems != null) {
                                            if (gridItems.size() != 0) {
                                                ServiceLinkFragment.this.gridItems.addAll(gridItems);

                                                for(int i = 0; i < gridItems.size(); i++){
                                                    // Each stored row is made with clone() and stamped
                                                    // with typeValue and serTypeName, the keys
                                                    // loadLinksLocal queries by; follow is stored as
                                                    // false, so cached rows load as not followed.
                                                    ServiceLink temp = (ServiceLink)gridItems.get(i).clone();
                                                    temp.setTypeValue(Integer.parseInt(typeIndex));
                                                    temp.setSerTypeName(serTypeName);
                                                    temp.setFollow(false);
                                                    serviceLinkDao.create(temp);
                                                }
                                            }
                                        }
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }

                                    // Runs even after a database error, so the links already added
                                    // to the grid are still shown.
                                    gridAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            protected void onFailure(Throwable t, boolean isNetworkError) throws Exception {
                                // On failure only the spinner stops; the grid keeps the rows
                                // loaded from the cache.
                                refreshLayout.finishRefresh(100);
                            }
                        })
                );
    }

    /**
     * A non-empty session id counts as logged in and returns true. Otherwise LoginActivity opens
     * with the given request code and a slide-up transition, false is returned, and the caller's
     * action resumes in onActivityResult: code 0 for a pending link, 1 for a follow.
     */
    private boolean checkLogin(int response) {
        if (UserManager.getCurrentUser().getSessionId() != null
                && UserManager.getCurrentUser().getSessionId().length() > 0) {
            return true;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        startActivityForResult(intent, response);
        activity.overridePendingTransition(R.anim.push_up_in,
                R.anim.push_up_out);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After login for code 0, pendingLoginUrl is opened using the same "#IsLogin" token rule
        // as the grid tap.
        if (requestCode == 0) {
            if (LoginActivity.RESULT_LOGGED_IN == resultCode) {
                Intent intent = new Intent(activity, WebServiceActivity.class);
                if (pendingLoginUrl.contains("#IsLogin") && pendingLoginUrl.indexOf("#IsLogin") != -1) {
                    intent.putExtra("INTENT_LINK_URL", pendingLoginUrl);
                } else {
                    intent.putExtra("INTENT_LINK_URL", pendingLoginUrl + "&Token=" + UserManager.getCurrentUser().getSessionId());
                }
                startActivity(intent);
            }
        }
        // After login for code 1, links are reloaded with the new token and the follow saved in
        // followServiceId is sent.
        if (requestCode == 1) {
            if (LoginActivity.RESULT_LOGGED_IN == resultCode) {
                requestLinks();
                followService();
            }
        }
        // The detail activity signals a change by returning 123, which reloads the current type's
        // links.
        if (requestCode == 123) {
            if (resultCode == 123) {
                requestLinks();
            }
        }
    }



}
