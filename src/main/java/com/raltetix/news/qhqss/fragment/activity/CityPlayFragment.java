/*
 * Shows a paged list of city activities and opens a vote or sign-up screen when a row is tapped.
 * Pull to refresh first fetches an update time stamp and then reloads page one, while load more
 * asks for the next page. loadData keys a local cache on the request URL and its parameters and
 * either serves stored JSON at once or calls the network. Both paths end in onDataLoaded, which
 * parses, caches network results, fills items and switches the empty view. pageIndex, timeStamp,
 * forceRefresh and fromCache are fields shared by these steps, so the order in which they are set
 * matters.
 */
package com.raltetix.news.qhqss.fragment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.active.TouPiaoActivity;
import com.raltetix.news.qhqss.activity.active.WebActivity;
import com.raltetix.news.qhqss.bean.CityResult;
import com.raltetix.news.qhqss.bean.dao.CacheDao;
import com.raltetix.news.qhqss.bean.news.CacheData;
import com.raltetix.news.qhqss.bean.news.TimeStatempJsonResult;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Lists city activities (votes and sign-ups), paged and cached by the column's update time stamp.
 */
public class CityPlayFragment extends BaseFragment implements View.OnClickListener {

    @SuppressWarnings("unused")
    public static final String TAG = "CityPlayActivity";
    private FrameLayout titleBar;
    private Gson gson;
    private int pageIndex = 1;
    private ListView listView;
    private CityPlayAdapter adapter;
    /**
     * Rows shown by the adapter. Page one replaces them and later pages append to them.
     */
    private List<CityResult.Data> items = new ArrayList<>();
    private View noContentView;
    private int listPosition;
    private int scrollOffset;
    private String requestUrl;
    /**
     * Set by loadData to tell onDataLoaded whether the JSON came from the cache, which decides
     * whether it gets written back.
     */
    private Boolean fromCache = true;
    private CacheDao cacheDao = null;
    /**
     * Update time stamp from the last stamp response. While it is empty, isSameTimeStamp treats
     * any cached row as current.
     */
    private String timeStamp = "";
    /**
     * When true, the next loadData that finds a cached row compares that row's stamp before using
     * it. Set by a stamp response and by load more.
     */
    private Boolean forceRefresh = false;
    /**
     * Activity type filter, sent as the Type parameter whenever it is non-empty.
     */
    private String type = "0";
    private SmartRefreshLayout refreshLayout;
    private ImageButton backButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        try {
            cacheDao = new CacheDao(getDatabaseHelper());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static CityPlayFragment newInstance(boolean isHidetitle) {
        CityPlayFragment fragment = new CityPlayFragment();
        Bundle args=new Bundle();
        args.putBoolean("ishidetitlebar",true);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.city_activity, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        setupList();
        // Runs after the views and list are set up. getString returns null when no "Type" key was
        // stored, and a null type is then left out of the request.
        if (getArguments() != null)
            type = getArguments().getString("Type");
    }

    /**
     * Initialize the lists
     */
    private void setupList() {
        adapter = new CityPlayAdapter();
        listView.setAdapter(adapter);
        bindListeners();
    }

    /**
     * Bind event listener for views
     */
    private void bindListeners() {
        refreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        refreshLayout.autoRefresh();
        // pull to refresh: check the update time stamp first
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestTimeStamp();
            }
        });

        // load the next page
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Setting forceRefresh makes the next page re-check its cached stamp too, instead
                // of always using a cached copy.
                forceRefresh = true;
                loadData(false);
            }
        });
        //设置item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //跳转模块
                CityResult.Data itemAt = (CityResult.Data) parent.getAdapter().getItem(position);
                if (itemAt == null)
                    return;
                // Type 1 opens the sign-up page in WebActivity with its address. Type 0 opens
                // TouPiaoActivity with the URL passed twice, under Url and INTENT_LINK_URL. Any
                // other type does nothing on tap.
                int activityType = itemAt.getActivityType();
                if (activityType == 1) {//报名模块
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("Url", itemAt.getUrl());
                    intent.putExtra("Id", itemAt.getActivityID());
                    intent.putExtra("ActivityName", itemAt.getActivityName());
                    intent.putExtra("Imageurl", itemAt.getImage());
                    intent.putExtra("address", itemAt.getActivityAddress());
                    startActivity(intent);
                } else if (activityType == 0) {   //投票模块
                    Intent intent = new Intent(getActivity(), TouPiaoActivity.class);
                    intent.putExtra("Url", itemAt.getUrl());
                    intent.putExtra("Id", itemAt.getActivityID());
                    intent.putExtra("ActivityName", itemAt.getActivityName());
                    intent.putExtra("Imageurl", itemAt.getImage());
                    intent.putExtra("INTENT_LINK_URL", itemAt.getUrl());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Fetches the update time stamp for a fixed group and type value, sending the session token.
     * On a non-null result it stores the stamp, sets forceRefresh and reloads page one, so
     * loadData compares the new stamp against the cached one. A null result or a failure just ends
     * the refresh animation, and the offline toast follows any successful response.
     */
    private void requestTimeStamp() {
        Map<String, Object> params = new HashMap<>();
        params.put("NewspaperGroupIdx", "8850");
        params.put("TypeValue", "12");
        params.put("Token", UserManager.getInstance().getSessionId());

        RetrofitClient.getInstance(getActivity()).getApiService().getUpdateTimeStamp("https://cmsapi.example/api/Newspaper/GetUpdateTimeStamp", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<TimeStatempJsonResult>() {
                    @Override
                    public void onSuccess(TimeStatempJsonResult timeStatempJsonResult) {
                        if (timeStatempJsonResult != null) {
                            timeStamp = timeStatempJsonResult.getTimeStamp() + "";
                            forceRefresh = true;
                            refresh();
                        } else {
                            refreshLayout.finishRefresh(100);
                        }
                        if (!NetworkUtil.isConnected(getActivity())) {
                            ToastUtil.makeText(getActivity(), R.string.bad_net).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        refreshLayout.finishRefresh(100);
                    }
                }));
    }

    /**
     * If the column's TimeStamp for the same
     */
    private boolean isSameTimeStamp(String timestamp) {
        // An empty or null current stamp counts as a match, so cached data is used before any
        // stamp has arrived. Otherwise the strings must be equal: a cached "5" against a current
        // "6" gives false and forces a network fetch.
        if (this.timeStamp == null || this.timeStamp.equals("")) {
            return true;
        }
        return timestamp.equals(this.timeStamp);

    }

    /**
     * Refresh the page
     */
    protected void refresh() {
        loadData(true);
    }

    /**
     * Chooses between cache and network for one page. A refresh resets pageIndex to 1; otherwise
     * pageIndex is raised first, and fetchFromNetwork lowers it again if that request fails.
     */
    private void loadData(boolean isRefresh) {

        if (isRefresh) {
            pageIndex = 1;
            if (noContentView != null) {
                listView.removeHeaderView(noContentView);
            }

        } else {
            pageIndex++;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("NewsPaperGroupId", "8850");
        params.put("PageIndex", pageIndex);
        params.put("PageSize", 15);
        if (!TextUtils.isEmpty(type)) {
            params.put("Type", type);
        }
        // The cache key is the base URL followed by the JSON of the parameters. It is built before
        // "t" is added, so the key depends on group, page, size and type but not on the time
        // stamp: pages 2 and 3 are separate rows, and a newer stamp overwrites the same row.
        requestUrl = "https://voteapi.example/api/CityActivity" + gson.toJson(params);
        params.put("t", this.timeStamp);
        String json = "";
        // A cached row without forceRefresh is used as is. With forceRefresh, the flag is cleared
        // and the row is used only if its stamp matches the current one; otherwise the page is
        // fetched. With no row, the page is fetched and forceRefresh stays set for the next call.
        // Cached JSON reaches onDataLoaded synchronously at the end, network JSON later from the
        // callback.
        CacheData cacheData = cacheDao.queryData(requestUrl);
        if (cacheData != null) {
            if (forceRefresh) {
                forceRefresh = false;
                if (isSameTimeStamp(cacheData.getTimeStamp())) {
                    fromCache = true;
                    json = cacheData.getJson();
                } else {
                    fromCache = false;
                    fetchFromNetwork(params);
                }
            } else {
                fromCache = true;
                json = cacheData.getJson();
            }
        } else {
            fromCache = false;
            fetchFromNetwork(params);
        }
        //如果是缓存提取数据
        if (fromCache)
            onDataLoaded(json);
    }

    /**
     * Requests one page with params, which include "t" holding the current stamp. Results are
     * observed on the main thread so that onDataLoaded can touch views.
     */
    private void fetchFromNetwork(Map<String, Object> params) {
        RetrofitClient.getInstance(getActivity()).getApiService().getCityActivity("https://voteapi.example/api/CityActivity", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        onDataLoaded(jsonObject.toString());
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        // On failure, page 1 just stops the refresh. A later page undoes
                        // loadData's increment so the next load more asks for the same page again:
                        // a failed page 3 leaves pageIndex at 2.
                        if (pageIndex == 1) {
                            refreshLayout.finishRefresh(100);
                        } else {
                            pageIndex--;
                            refreshLayout.finishLoadMore(100);
                        }
                    }
                }));
    }

    /**
     * Parses json into a CityResult. Null or empty json leaves it null but still runs the paging
     * and empty-view steps below.
     */
    private void onDataLoaded(String json) {
        CityResult cityResult = null;
        if (json != null && json.length() > 0) {
            cityResult = gson.fromJson(json, CityResult.class);
            // Only network json whose Code is 0 is stored, under requestUrl together with the
            // current time stamp.
            if (!fromCache && cityResult != null && 0 == cityResult.getCode()) {
                CacheData data = new CacheData();
                data.setKey(requestUrl);
                // AddTime is the current epoch milliseconds as text. The stamp stored is the one
                // current when the page loaded, which isSameTimeStamp later compares.
                data.setAddTime(System.currentTimeMillis() + "");
                data.setClassifyName(getString(R.string.city_hd));
                data.setTimeStamp(this.timeStamp);
                data.setJson(json);
                try {
                    cacheDao.createOrUpdate(data);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        // Page one replaces the list, so items are cleared before results are added, even when the
        // result carries no data. Later pages only append.
        if (pageIndex == 1) {
            items.clear();
            refreshLayout.finishRefresh(100);
        } else {
            refreshLayout.finishLoadMore(100);
        }
        if (cityResult != null) {
            // Rows are added only when Code is 0 and the list is non-empty; otherwise items keep
            // what they had.
            if (0 == cityResult.getCode()) {
                if (cityResult.getData() != null && cityResult.getData().size() > 0) {
                    items.addAll(cityResult.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // With no rows, the no-content view replaces the list only while online. Offline, the
        // views keep their previous visibility and the toast below is shown instead.
        if (items == null || items.size() == 0) {
            if (NetworkUtil.isConnected(getActivity())) {
                noContentView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else {
            noContentView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        if (!NetworkUtil.isConnected(getActivity())) {
            ToastUtil.makeText(getActivity(), R.string.bad_net).show();
        }
    }

    /**
     * Initialize the view
     */
    private void initViews() {
        // themeColor comes from BaseFragment and must be a colour string that Color.parseColor
        // accepts, or it throws IllegalArgumentException.
        titleBar = getView().findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        // The title bar is hidden when the arguments carry ishidetitlebar as true, as newInstance
        // stores it.
        if(getArguments()!=null&&getArguments().getBoolean("ishidetitlebar"))
            titleBar.setVisibility(View.GONE);
        noContentView = getView().findViewById(R.id.no_content);
        listView =  getView().findViewById(R.id.citypaly_list);
        backButton =  getView().findViewById(R.id.city_byback);
        backButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_byback:
                // The back button closes the host activity, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
    }


    public class CityPlayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Positions index items directly, so a list position is an items index, and the item
            // id is that position.
            return items.size();
        }

        public CityResult.Data getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and their child views cached in a ViewHolder tag, so recycled
            // rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.item_city_play, null);
                holder.image = convertView.findViewById(R.id.img_re);
                holder.title = convertView.findViewById(R.id.item_title);
                holder.type = convertView.findViewById(R.id.item_type);
                holder.price = convertView.findViewById(R.id.item_price);
                holder.persons = convertView.findViewById(R.id.item_persion);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CityResult.Data data = items.get(position);

            // The default image is set as the background and is also passed to the loader as the
            // placeholder.
            holder.image.setBackgroundDrawable(getResources().getDrawable(R.mipmap.default_image));
            String imageUrl = data.getImage();
            // Values that contain "http" are treated as absolute URLs, and anything else is
            // prefixed with the CMS host.
            if (imageUrl != null && imageUrl.length() > 0 && imageUrl.contains("http")) {
                ImageDisplayUtils.displayImage(imageUrl, holder.image, R.mipmap.default_image, 0, true);
            } else {
                ImageDisplayUtils.displayImage("https://cms.example" + imageUrl, holder.image, R.mipmap.default_image, 0, true);
            }

            //圆角
            GradientDrawable drawable = new GradientDrawable();
            // Outlines the type label with a rounded rectangle: 3 px corners and a 1 px stroke in
            // #ff4200.
            drawable.setCornerRadius(3.0f);
            drawable.setStroke(1, Color.parseColor("#ff4200"));
            holder.type.setBackgroundDrawable(drawable);

            //根据状态显示类型，报名数量，是否收费
            if (data.getActivityType() == 0) {//投票
                holder.type.setText(getString(R.string.vote));
                holder.price.setVisibility(View.GONE);
                holder.persons.setVisibility(View.GONE);
            } else if (1 == data.getActivityType()) {//报名
                holder.type.setText(getString(R.string.baom));

                //设置报名人数
                int signLogCount = data.getSignLogCount();
                // The count shows only when positive: 12 gives "12" followed by the
                // human_signed_up text, and 0 hides the view.
                if (signLogCount > 0) {
                    holder.persons.setText(signLogCount + getString(R.string.human_signed_up));
                    holder.persons.setVisibility(View.VISIBLE);
                } else {
                    holder.persons.setVisibility(View.GONE);
                }

                // An IsShowPrice other than "1" or "0" leaves the price view's visibility as it
                // was, which on a recycled row is the previous row's.
                if ("1".equals(data.getIsShowPrice())) {
                    holder.price.setVisibility(View.VISIBLE);
                } else if ("0".equals(data.getIsShowPrice())) {
                    holder.price.setVisibility(View.GONE);
                }
                // Null, empty, "0", "0.0" and "0.00" show the free text. Anything else is shown
                // after a yuan sign, so "12.5" becomes "￥12.5" and "0.000" becomes "￥0.000".
                if (data.getCost() == null || data.getCost().length() == 0 || "0".equals(data.getCost()) || "0.0".equals(data.getCost()) || "0.00".equals(data.getCost())) {
                    holder.price.setText(R.string.free);
                } else {
                    holder.price.setText("￥" + data.getCost());
                }
            } else {
                // Rows of any other type hide the type, price and persons views.
                holder.type.setVisibility(View.GONE);
                holder.price.setVisibility(View.GONE);
                holder.persons.setVisibility(View.GONE);
                //没有类型
            }
            holder.title.setText(data.getActivityName());
            return convertView;
        }

        class ViewHolder {
            public ImageView image;
            public TextView title;
            public TextView type;
            public TextView price;
            public TextView persons;
        }
    }

}
