/*
 * Lists the activities the signed-in user has joined, loaded page by page into one shared items
 * list that PartAdapter reads directly. initRefresh connects pull-to-refresh to loadData(true) and
 * load-more to loadData(false). loadData posts the token and page number, then on the main thread
 * either appends the returned rows, redirects to login on a 4xxxx code, or toasts the server
 * message. If the request fails, the page counter goes back to its value from before the call.
 * Tapping a row opens a web, sign-up detail or voting screen, chosen from the activity type and
 * the URL.
 */
package com.raltetix.news.qhqss.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.active.TouPiaoActivity;
import com.raltetix.news.qhqss.activity.active.WebActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.shop.SignUpDetailWebActivity;
import com.raltetix.news.qhqss.bean.mine.JsonActmResult;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The views are looked up through getView(), so setup starts from onActivityCreated, when the
 * fragment's layout already exists.
 */
public class PartActivityFragment extends BaseFragment {

    private ListView listView;
    private PartAdapter adapter;

    /**
     * Shared with PartAdapter. A refresh clears it and a load-more appends to it, and both happen
     * on the main thread in the response callback.
     */
    private List<JsonActmResult.Data> items = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private LayoutInflater layoutInflater;
    /**
     * The last page requested. It starts at 0, so the first request sends PageIndex 1.
     */
    private int pageIndex;
    private int resultCode;
    private View noContentView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.partact, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    /**
     * The adapter is attached before initRefresh starts the first refresh. The response callback
     * can therefore always call adapter.notifyDataSetChanged.
     */
    private void initViews() {
        listView = (ListView) getView().findViewById(R.id.part_list);
        setupAdapter();
        //刷新控件初始化
        initRefresh();
    }

    /**
     * 刷新控件初始化
     */
    public void initRefresh() {
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);

        noContentView = (View) getView().findViewById(R.id.mNoContent);

        // Puts the header into its refreshing state on entry. The request itself comes from the
        // refresh listener registered below.
        refreshLayout.autoRefresh();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Unlike the collect list, items is not cleared here. The list starts empty because the field
     * initializer creates it.
     */
    private void setupAdapter() {


        adapter = new PartAdapter();
        listView.setAdapter(adapter);

        setupItemListeners();
    }


    private void setupItemListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                // The row comes through PartAdapter.getItem from
                                                // items. A null entry opens nothing.
                                                JsonActmResult.Data actmResult = (JsonActmResult.Data) parent.getItemAtPosition(position);

                                                if (actmResult == null) {
                                                    return;
                                                }
                                                //活动详情 1：网页，0：投票
                                                int type = actmResult.getActivityType();

                                                // For web-type activities the URL decides the
                                                // screen. A URL containing "SignActivityDetails"
                                                // opens WebActivity with the name, ID and image. One
                                                // containing "SignActivityUPDetails" opens
                                                // SignUpDetailWebActivity with the URL alone. A URL
                                                // matching neither opens nothing, and a null URL
                                                // would throw here.
                                                if (type == 1) {
                                                    if(actmResult.getUrl().contains("SignActivityDetails")) {
                                                        Intent intent = new Intent(getActivity(), WebActivity.class);
                                                        intent.putExtra("ActivityName", actmResult.getActivityName());
                                                        intent.putExtra("Url", actmResult.getUrl());
                                                        intent.putExtra("Id", actmResult.getActivityID());
                                                        intent.putExtra("Imageurl", actmResult.getImage());
                                                        startActivity(intent);
                                                    }else if(actmResult.getUrl().contains("SignActivityUPDetails")){
                                                        Intent intent=new Intent(getActivity(), SignUpDetailWebActivity.class);
                                                        intent.putExtra("INTENT_LINK_URL",actmResult.getUrl());
                                                        startActivity(intent);
                                                    }


                                                } else if (type == 0) {
                                                    // Voting activities pass the URL under
                                                    // "INTENT_LINK_URL", together with the ID, the name
                                                    // and the image.
                                                    Intent intent = new Intent(getActivity(), TouPiaoActivity.class);
                                                    intent.putExtra("Id", actmResult.getActivityID());
                                                    intent.putExtra("ActivityName", actmResult.getActivityName());
                                                    intent.putExtra("Imageurl", actmResult.getImage());
                                                    intent.putExtra("INTENT_LINK_URL",actmResult.getUrl());

                                                    startActivity(intent);
                                                }
                                            }
                                        }
        );
    }


    /**
     * Pull-to-refresh always reloads from page 1.
     */
    protected void refresh() {
        loadData(true);
    }

    /**
     * 我的参与活动
     *
     * @param isRefresh 是否为下拉刷新
     */
    private void loadData(final boolean isRefresh) {

        // The value is taken before any reset, so onFailure can put back exactly what was there
        // before this call. For example, if a refresh fails while pageIndex is 3, it returns to 3
        // rather than staying at 1.
        final int previousPageIndex = pageIndex;
        if (isRefresh) {
            pageIndex = 0;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // The increment runs after the optional reset. A refresh therefore sends page 1, and each
        // load-more sends one more than the last page requested.
        pageIndex++;
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("PageSize", 15);
        params.put("PageIndex", pageIndex);
        params.put("NewsPaperGroupId", Integer.parseInt("8850"));
        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .getMyPartActivities("https://vote-api.example/api/MyParActivity", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<JsonActmResult>(getActivity(), new RequestCallback<JsonActmResult>() {
                    @Override
                    public void onSuccess(JsonActmResult actResult) {

                        // Old rows are cleared only when a refresh response is non-null. The
                        // header or footer finishes after 100 ms.
                        if (actResult != null) {
                            if (isRefresh) {
                                items.clear();
                                refreshLayout.finishRefresh(100);
                            } else {
                                refreshLayout.finishLoadMore(100);
                            }
                            resultCode = actResult.getCode();
                            // Only the ten-thousands digit is tested. For example, 0 or 200 gives
                            // 0, which means success, and 40001 gives 4, which means log in again.
                            // Any other result toasts the server message. Rows are appended, and
                            // the adapter notified, only when the page is non-empty.
                            if (resultCode / 10000 == 0) {
                                if (actResult.getData().size() > 0) {
                                    items.addAll(actResult.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            //需要重新登录
                            else if (resultCode / 10000 == 4) {
                                ToastUtil.makeText(getActivity(), R.string.relogin).show();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

                            } else {
                                ToastUtil.makeText(getActivity(), actResult.getMessage()).show();
                            }
                        }
                        // This runs even for a null response. When the network is down it only
                        // toasts. Otherwise the empty view replaces the list exactly when items is
                        // empty.
                        if (!NetworkUtil.isConnected(getActivity())) {
                            ToastUtil.makeText(getActivity(), R.string.bad_net).show();
                        } else {
                            if (items == null || items.size() == 0) {
                                noContentView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            } else {
                                noContentView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // A failure restores pageIndex so the same page is requested again, finishes
                    // the refresh header or footer, and tells the user.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        pageIndex = previousPageIndex;
                        if (isRefresh) {
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                        ToastUtil.makeText(getActivity(), R.string.bad_net).show();
                    }
                }));

    }


    /**
     * Reads items by position. getItemId returns the position itself.
     */
    public class PartAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            PartViewHolder menu;
            // The view holder pattern: each row is inflated once and its children are found once,
            // then the holder is reused through the view's tag.
            if (convertView == null) {
                menu = new PartViewHolder();
                convertView = View.inflate(getActivity(), R.layout.artlisty_view, null);
                menu.image = (ImageView) convertView.findViewById(R.id.img_re);
                menu.type = (TextView) convertView.findViewById(R.id.ActivityType);
                menu.name = (TextView) convertView.findViewById(R.id.Activityname);
                menu.address = (TextView) convertView.findViewById(R.id.address_activ);
                convertView.setTag(menu);

            } else {
                menu = (PartViewHolder) convertView.getTag();
            }
            JsonActmResult.Data item = (JsonActmResult.Data) getItem(position);

            String imageUrl = item.getImage();

            // A null or empty URL loads nothing. A value without "http" is a path and is prefixed
            // with the CMS host before it is loaded, with the default image as the placeholder.
            if (imageUrl != null && imageUrl.length() > 0) {
                if (imageUrl != null && imageUrl.contains("http")) {
                    ImageDisplayUtils.displayImage(imageUrl, menu.image, R.mipmap.default_image, 0, true);
                } else {
                    ImageDisplayUtils.displayImage("https://cms.example" + imageUrl, menu.image, R.mipmap.default_image, 0, true);
                }
            }

            // The three texts are set on every call, so a recycled row never keeps the previous
            // row's text. A null field clears the TextView.
            menu.type.setText(item.getActivityName());
            menu.name.setText(item.getRegistActivityType());
            menu.address.setText(item.getActivityAddress());

            return convertView;
        }
    }

    /**
     * Holds the four child views of one row, so that getView does not look them up again.
     */
    class PartViewHolder {
        public ImageView image;
        public TextView type;
        public TextView name;
        public TextView address;
    }
}
