/*
 * Shows a grid of service links for one type, drawing cached database rows first and then
 * replacing them with a server fetch. onCreate reads the arguments and builds the DAO;
 * onCreateView then wires the grid, loads data and sets click handling, in that order. Tapping a
 * link without a URL opens a detail activity; URLs marked "IsLogin" require a session, and others
 * open in a web view with the token appended. Following a link also needs a login. Request codes
 * 0, 1 and 123 let onActivityResult resume the pending action, and pull-to-refresh refetches after
 * a delay.
 */
package com.raltetix.news.qhqss.fragment.gov;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.other.YingtanZWHActivity;
import com.raltetix.news.qhqss.activity.web.WebServiceActivity;
import com.raltetix.news.qhqss.bean.FollowResult;
import com.raltetix.news.qhqss.bean.LinkGridSortResult;
import com.raltetix.news.qhqss.bean.dao.ServiceLinkDao;
import com.raltetix.news.qhqss.bean.news.ClassifyList;
import com.raltetix.news.qhqss.bean.news.ServiceLink;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.LogUtils;
import com.raltetix.news.qhqss.util.NetworkUtils;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;
import com.raltetix.news.qhqss.weiget.CustomToast;
import com.raltetix.news.qhqss.weiget.ZhengQiGridLinearLayout;
import com.raltetix.news.qhqss.weiget.common.TempUserDialog;
import com.raltetix.news.qhqss.weiget.pullto.PullToRefreshLayout;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ZhengQiGridFragment extends Fragment{
    public static final String TAG = " ZhengqiActivity";

    /**
     * Index into serviceLinks, set by an item click or a login prompt; the follow success handler
     * marks that entry as followed.
     */
    private int clickedPosition;
    /**
     * pendingUrl keeps an "IsLogin" URL that was tapped while logged out, so onActivityResult can
     * open it once request code 0 returns logged in.
     */
    private String pendingUrl, tokenUrl, tokenUrlAmp;

    private Activity activity;

    /**
     * Sent to the server as "Pid".
     */
    private int listType;
    /**
     * typeValue is parsed as an int, and together with typeName it keys the cached rows in the
     * database.
     */
    private String typeValue, typeName;

    private ZhengQiGridLinearLayout gridLayout;
    private String themeColor;
    /**
     * Id placed in the AddFollow request path, set when the grid asks for a login.
     */
    private int followTargetId;
    private int serviceId;

    /**
     * Backing list for the grid; the database query result or the server data replaces its
     * contents.
     */
    private List<ServiceLink> serviceLinks = new ArrayList<>();
    private ClassifyList classifyList = new ClassifyList();

    private ArrayList<Integer> intList = new ArrayList<>();
    private ArrayList<String> stringList1 = new ArrayList<>();
    private ArrayList<String> stringList2 = new ArrayList<>();

    private ServiceLinkDao serviceLinkDao;//数据库方法

    private SharedPreferences prefs;
    /**
     * Created lazily by getDatabaseHelper.
     */
    volatile private NewsDatabaseHelper databaseHelper;

    private boolean hasNetwork;
    /**
     * Only gates the offline toast in loadData; the refresh path toasts regardless.
     */
    private boolean showError;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 0 comes from an "IsLogin" item tap. A URL containing "#IsLogin" opens unchanged;
        // otherwise "&Token=" is appended, so "a?x=1&IsLogin" opens as
        // "a?x=1&IsLogin&Token=<session>".
        if (requestCode == 0 && LoginActivity.RESULT_LOGGED_IN == resultCode){
            Intent intent = new Intent(activity, WebServiceActivity.class);
            if (pendingUrl.contains("#IsLogin") && pendingUrl.indexOf("#IsLogin") != -1){
                intent.putExtra("INTENT_LINK_URL", pendingUrl);
            } else{
                intent.putExtra("INTENT_LINK_URL", pendingUrl + "&Token=" + UserManager.getUser().getSessionId());
            }
            startActivity(intent);

        }
        // Code 1 comes from the grid's login prompt, so after login the links are reloaded and the
        // follow is retried for the stored followTargetId.
        if (requestCode == 1 && LoginActivity.RESULT_LOGGED_IN == resultCode){
            fetchServiceLinks();
            followService();
        }
        // 123 is the request code used for the detail activity; a 123 result from it triggers a
        // reload.
        if (requestCode == 123 && resultCode == 123){
            fetchServiceLinks();
        }
    }

    @Override
    public void onAttach(Activity a) {
        activity = getActivity();
        super.onAttach(a);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, typeValue stays null and Integer.parseInt later throws
        // NumberFormatException, which the callers catch and log.
        if (getArguments() != null){
            typeValue = getArguments().getString("EXTRA_ALBUM_INDEX");
            typeName = getArguments().getString("ZHEGNQITYPENAME");
            listType = getArguments().getInt("ZHEGNQILISTTYPY");
            showError = getArguments().getBoolean("ISSHOW");
        }

        // If creating the DAO throws SQLException, the exception is ignored and serviceLinkDao
        // stays null.
        try {
            serviceLinkDao = new ServiceLinkDao(getDatabaseHelper());
        } catch (SQLException e) {
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zhenqigrid_fragment, container, false);
        prefs = activity.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);//存储数据的文件名
        themeColor = prefs.getString("ThemeColor", "#e76414");//主题色
        // initViews must run before loadData, because both the local load and the fetch callback
        // call gridLayout.setData.
        initViews(view);
        loadData();
        setGridListeners();
        return view;
    }

    private void loadData() {
        // Network availability is checked once, at view creation.
        hasNetwork = NetworkUtils.isNetworkAvailable(activity);

        try {
            // Cached rows are drawn at once so the grid has content while the request runs; SQL or
            // parse errors are only logged, and the fetch still follows.
            loadLocalLinks();//读取数据库数据
        } catch (SQLException | NumberFormatException e) {
            e.printStackTrace();
        }

        if (hasNetwork){
            fetchServiceLinks();
        } else{
            // When offline, only the cached rows are shown, and the toast appears only if the
            // ISSHOW argument was true.
            if(showError) CustomToast.makeText(activity,R.string.bad_net).show();
        }
    }


    private void loadLocalLinks() throws SQLException{// 读取数据库数据
        // An empty query leaves serviceLinks as the cleared list, so an empty grid is drawn; a
        // non-empty result replaces the field with the returned list object.
        serviceLinks.clear();
        List<ServiceLink> query = serviceLinkDao.queryServiceLinkList(typeName,Integer.parseInt(typeValue));
        if (query.size() > 0)
            serviceLinks = query;

        gridLayout.setData(serviceLinks,themeColor);
    }

    private void initViews(View v){
        gridLayout = (ZhengQiGridLinearLayout) v.findViewById(R.id.zqlly);
        gridLayout.setLoginListener(new ZhengQiGridLinearLayout.LoginListener() {
            @Override
            public boolean onLoginRequired(int id,int position) {
                followTargetId = id;
                clickedPosition = position;
                return ensureLoggedIn(1);
            }
        });

        PullToRefreshLayout ptrl = (PullToRefreshLayout) v.findViewById(R.id.refresh_view);
        ptrl.setOnRefreshListener(new ZhengQiRefreshListener());
    }


    private void followService(){   //关注
        // A user whose getIsTemp is non-zero gets the temporary-user dialog, and no request is
        // sent.
        if(UserManager.getUser()!=null&&UserManager.getUser().getIsTemp()!=0){
            TempUserDialog dialog = new TempUserDialog(getActivity());
            dialog.show();
            return;
        }

        Map<String, Object> map = new HashMap<>();

        String url = "https://news-server.example/api/GovWindowLinkApi/AddFollow/"+ followTargetId + "?Token=" + UserManager.getUser().getSessionId();
        RetrofitClient.getInstance(getActivity()).getCoreApi().addFollow(url).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new RequestObserver(getActivity(), new RequestCallback<FollowResult>() {

                    @Override
                    public void onSuccess(FollowResult followResult) {
                        // Whether the result is true or false, the server message is toasted; only
                        // a true result marks the clicked entry followed and redraws. Failures
                        // produce nothing.
                        if (null != followResult){
                            if (followResult.isResult()){
                                serviceLinks.get(clickedPosition).setFollow(true);
                                gridLayout.setData(serviceLinks,themeColor);
                            }
                            CustomToast.makeText(getContext(),followResult.getMessage()).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isRequestFailure) throws Exception {
                    }
                }));
    }

    private void setGridListeners() {
        gridLayout.setZhengQiListener(new ZhengQiGridLinearLayout.ZhengQiListener() {
            @Override
            public void onItemClick(ServiceLink link, int position) {
                clickedPosition = position;

                String url = link.getUrl();
                LogUtils.log("url", "*********************Url=" + url);

                // A link with an empty URL opens the detail activity with its id, type value and
                // follow flag, and the result is awaited under code 123.
                if("".equals(url) || url.length() <= 0 ){
                    serviceId = link.getId();
                    Intent intent = new Intent(activity, YingtanZWHActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("SERVICEID", serviceId);
                    bundle.putString("EXTRA_ALBUM_INDEX", typeValue);
                    bundle.putBoolean("ISFOLLOW", link.isFollow());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 123);
                } else{

                    // "IsLogin" anywhere in the URL requires a session. A logged-in user opens it
                    // immediately; otherwise it is saved in pendingUrl for onActivityResult.
                    if (url.indexOf("IsLogin") != -1){
                        if (ensureLoggedIn(0)){
                            Intent intent = new Intent(activity, WebServiceActivity.class);
                            intent.putExtra("title",link.getDetail());
                            if (url.contains("#IsLogin") && url.indexOf("#IsLogin") != -1){
                                intent.putExtra("INTENT_LINK_URL", url);
                            } else{
                                intent.putExtra("INTENT_LINK_URL", url + "&Token=" + UserManager.getUser().getSessionId());
                            }
                            startActivity(intent);
                        } else{
                            pendingUrl = url;
                        }
                    } else{
                        // Other URLs get the token whatever the login state: "a/b" becomes
                        // "a/b?Token=<session>", and "a?x=1" becomes "a?x=1&Token=<session>".
                        if (url.indexOf("?") == -1){
                            tokenUrl = url + "?Token=" + UserManager.getUser().getSessionId();
                            Intent intent = new Intent(activity, WebServiceActivity.class);
                            intent.putExtra("title",link.getDetail());
                            intent.putExtra("INTENT_LINK_URL",tokenUrl);
                            startActivity(intent);
                        } else if (url.indexOf("?") != -1){
                            tokenUrlAmp = url + "&Token=" + UserManager.getUser().getSessionId();
                            Intent intent = new Intent(activity, WebServiceActivity.class);
                            intent.putExtra("title",link.getDetail());
                            intent.putExtra("INTENT_LINK_URL",tokenUrlAmp);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

    }
    /**
     * Obtains the ORMLite helper through OpenHelperManager on the first call and returns the same
     * instance afterwards.
     */
    public NewsDatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(getActivity(), NewsDatabaseHelper.class);
        }
        return databaseHelper;
    }



    /**
     * Posts a form map with a fixed "Nid", Pid from listType, TypeValue and the session token.
     */
    private void fetchServiceLinks() {
        Map<String, Object> map = new HashMap<>();
        map.put("Nid","8850");
        map.put("Pid",listType);// 父id
        // The fallback 10 is used only in the request; the cache steps below still parse typeValue
        // itself.
        if (typeValue == null || "".equals(typeValue) || typeValue.length() <= 0){
            map.put("TypeValue",10);
        } else{
            map.put("TypeValue",typeValue);
        }

        map.put("Token", UserManager.getUser().getSessionId());

        String url = "https://news-server.example//api/GovWindowLinkApi/GetClassifyNew";

        RetrofitClient.getInstance(getActivity()).getCoreApi().getClassifyNew(url,map).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new RequestObserver(getActivity(), new RequestCallback<LinkGridSortResult>() {

                    @Override
                    public void onSuccess(LinkGridSortResult linkGridSortResult) {
                       // serviceLinks is cleared on every success, but the grid is redrawn only
                       // when the server returns at least one link.
                       serviceLinks.clear();
                        if (null != linkGridSortResult && linkGridSortResult.getData().size() > 0){
                            List<ServiceLink> links = linkGridSortResult.getData();
                            try {
                                // Replaces the cache for this typeName and typeValue. Each server
                                // link is cloned, stamped with type fields and follow false, then
                                // inserted. An exception stops the remaining inserts but not the
                                // redraw.
                                serviceLinkDao.deleteList(typeName,Integer.parseInt(typeValue));//删除通过typename
                                for (int i=0; i<links.size(); i++){
                                    ServiceLink link = (ServiceLink)links.get(i).clone();
                                    link.setTypeValue(Integer.parseInt(typeValue));
                                    link.setSerTypeName(typeName);
                                    link.setFollow(false);
                                    serviceLinkDao.create(link);
                                }
                            } catch (SQLException | NumberFormatException e) {
                                e.printStackTrace();
                            }

                            if (links.size() > 0){
                                serviceLinks.addAll(links);
                            }
                            gridLayout.setData(serviceLinks,themeColor);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isRequestFailure) throws Exception {
                    }
                }));
    }
    //登录
    private boolean ensureLoggedIn(int REQUESTCODE)
    {
        // A non-null, non-empty session id counts as logged in. Otherwise login is started under
        // the given request code with a slide-up animation, and onActivityResult resumes the
        // action: code 0 opens pendingUrl, code 1 reloads and follows.
        if (UserManager.getUser().getSessionId() != null && UserManager.getUser().getSessionId().length() > 0){
            return true;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        startActivityForResult(intent, REQUESTCODE);
        activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        return false;
    }


    /**
     * Pull-down triggers a refetch; pull-up only closes its indicator.
     */
    public class ZhengQiRefreshListener implements PullToRefreshLayout.RefreshListener{

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件刷新完毕了哦！
                    pullToRefreshLayout.finishRefresh(0);

                    // After the 2000 ms delay the fragment may have been detached, so the refetch
                    // runs only while an activity is attached.
                    if (getActivity() != null){
                        hasNetwork = NetworkUtils.isNetworkAvailable(getActivity());
                        if (hasNetwork){
                            fetchServiceLinks();
                        } else{
                            CustomToast.makeText(getActivity(),R.string.bad_net).show();
                        }
                    }

                }
            }.sendEmptyMessageDelayed(0, 2000);

        }
        /**
         * There is no paging, so the load-more indicator is simply closed after 100 ms.
         */
        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件加载完毕了哦！
                    pullToRefreshLayout.finishLoadMore(0);
                }
            }.sendEmptyMessageDelayed(0, 100);
        }
    }
}
