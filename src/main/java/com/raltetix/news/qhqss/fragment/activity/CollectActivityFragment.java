/*
 * Shows the signed-in user's collected activities in a swipeable list, filled page by page from a
 * remote API into one shared items list. initRefresh connects the pull-to-refresh header and the
 * load-more footer to loadData. loadData sends the session token and a page number, and its
 * main-thread callback either appends rows, sends the user to the login screen on a 4xxxx result
 * code, or toasts the server message. Swiping a row shows one cancel-collection button, which
 * calls deleteCollection; the row leaves items only after the server confirms. Because the adapter
 * reads items directly, every change to items is followed by notifyDataSetChanged on the main
 * thread.
 */
package com.raltetix.news.qhqss.fragment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.active.TouPiaoActivity;
import com.raltetix.news.qhqss.activity.active.WebActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.bean.mine.JsonActmResult;
import com.raltetix.news.qhqss.bean.news.CollectResult;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.AppUtils;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.swipe.SwipeMenu;
import com.raltetix.news.qhqss.weiget.swipe.SwipeMenuAdapter;
import com.raltetix.news.qhqss.weiget.swipe.SwipeMenuCreator;
import com.raltetix.news.qhqss.weiget.swipe.SwipeMenuItem;
import com.raltetix.news.qhqss.weiget.swipe.SwipeMenuListView;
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
 * The fragment owns the items list, and both the adapter and the menu and click listeners index
 * into that same list. The views are looked up from getView(), so the setup methods can only run
 * once the fragment's view exists, which is why they start from onActivityCreated.
 */
public class CollectActivityFragment extends BaseFragment {

    private SwipeMenuListView swipeListView;
    private CollectAdapter collectAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds the last page number that was requested. A refresh resets it to 0 and every request
     * pre-increments it, so the first page sent is 1.
     */
    private int pageIndex;
    private View noContentView;
    /**
     * Rows shown by CollectAdapter, which reads this list directly. A refresh clears it and a
     * load-more appends to it, and a successful delete removes one entry.
     */
    private List<JsonActmResult.Data> items = new ArrayList<>();
    /**
     * Last code returned by the list API. Only its ten-thousands digit is examined, in loadData.
     */
    private int resultCode;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.collect_ment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }


    /**
     * setupAdapter runs before initRefresh, so the adapter is attached before the refresh that
     * fills it starts. Otherwise collectAdapter would still be null when the first response called
     * notifyDataSetChanged.
     */
    private void initViews() {
        swipeListView = (SwipeMenuListView) getView().findViewById(R.id.resh_list);
        setupAdapter();
        //刷新控件初始化
        initRefresh();
    }
    /**
     * 刷新控件初始化
     */
    public void initRefresh() {
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
        swipeListView = (SwipeMenuListView) getView().findViewById(R.id.resh_list);
        noContentView = (View) getView().findViewById(R.id.mNoContent);

        // Starts the refresh header's refreshing state so the list loads on entry. The page
        // request itself is issued by the refresh listener set just below, through refresh() and
        // loadData(true).
        refreshLayout.autoRefresh();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

        // Load-more asks for the next page without clearing items, so the new rows are appended
        // after the current ones.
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
     * Empties items before the adapter is created so that a new setup never shows rows left over
     * from an earlier one. Item listeners are set first and the swipe menu last, and none of them
     * depend on each other's order.
     */
    private void setupAdapter() {
        items.clear();
        setupItemListeners();

        collectAdapter = new CollectAdapter();
        swipeListView.setAdapter(collectAdapter);

        setupSwipeMenu();
    }

    /**
     * Any exception thrown while building or subscribing the delete request is caught and dropped.
     * The list is then left as it was, and no message is shown.
     */
    private void deleteItem(JsonActmResult.Data actmResult, int position) {
        try {
            deleteCollection(actmResult,position);
        } catch (Exception e) {

        }
    }

    /**
     * Gives every row the same one-button menu: a red cancel-collection button 90 dp wide with
     * white 18 sp text. Because it is the only item added, its index is always 0 in the click
     * listener.
     */
    private void setupSwipeMenu() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));

                deleteItem.setWidth(AppUtils.dpToPx(90, getActivity()));//设置删除按钮宽度
                deleteItem.setTitle(getString(R.string.cancel_collection));//设置删除按钮上的文字
                deleteItem.setTitleSize(18);//设置删除按钮上的文字大小
                deleteItem.setTitleColor(Color.WHITE);//设置删除按钮上的文字颜色
                menu.addMenuItem(deleteItem);//向列表中添加删除按钮
            }
        };
        swipeListView.setMenuCreator(swipeMenuCreator);
        swipeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position is an index into items. It selects the same entry that the adapter drew
                // for this row, because getItem also reads items.get(position).
                JsonActmResult.Data actmResult = items.get(position);

                switch (index) {
                    case 0:
                        deleteItem(actmResult,position);
                        break;
                }

                return false;
            }
        });
        swipeListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });

        swipeListView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {

            }

            @Override
            public void onMenuClose(int position) {

            }
        });

        swipeListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });
    }

    /**
     * Taps resolve the row through parent.getItemAtPosition, which goes through
     * CollectAdapter.getItem to items. An activity type of 1 opens WebActivity and 0 opens
     * TouPiaoActivity. Any other type does nothing.
     */
    private void setupItemListeners() {
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                 @Override
                                                 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                     // The null check returns early, so a missing entry
                                                     // opens no screen.
                                                     JsonActmResult.Data actmResult = (JsonActmResult.Data) parent.getItemAtPosition(position);

                                                     if (actmResult == null) {
                                                         return;
                                                     }
                                                     //活动详情 1：网页，0：投票
                                                     int type = actmResult.getActivityType();

                                                     // The web screen gets the URL under the key "Url".
                                                     // The voting screen gets it under "INTENT_LINK_URL".
                                                     // Both screens also get the ID, the name and the
                                                     // image.
                                                     if (type == 1) {
                                                         Intent intent = new Intent(getActivity(), WebActivity.class);
                                                         intent.putExtra("ActivityName", actmResult.getActivityName());
                                                         intent.putExtra("Url", actmResult.getUrl());
                                                         intent.putExtra("Id", actmResult.getActivityID());
                                                         intent.putExtra("Imageurl", actmResult.getImage());
                                                         startActivity(intent);
                                                     } else if (type == 0) {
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

        swipeListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    /**
     * Used by the pull-to-refresh listener. It always restarts from page 1 and clears the list
     * once the response arrives.
     */
    protected void refresh() {
        loadData(true);
    }

    /**
     * 我收藏的活动
     *
     * @param isRefresh 是否为下拉刷新
     */
    private void loadData(final boolean isRefresh) {
        // For example, a refresh sets pageIndex to 0 and the increment below sends PageIndex 1. A
        // later load-more goes from 1 to 2, so it sends PageIndex 2.
        if (isRefresh) {
            pageIndex = 0;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        pageIndex++;
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("PageSize", 15);
        params.put("PageIndex", pageIndex);
        // The group ID is parsed from a string literal and sent as an int.
        params.put("NewsPaperGroupId", Integer.parseInt("8850"));
        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .getMyCollectActivities("https://vote-api.example/api/MyColleActivity", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<JsonActmResult>(getActivity(), new RequestCallback<JsonActmResult>() {
                    @Override
                    public void onSuccess(JsonActmResult actResult) {

                        // The list is cleared only once a non-null response arrives on a refresh.
                        // Until then the old rows stay visible. The header or footer is finished
                        // after a 100 ms delay.
                        if (actResult != null) {
                            if (isRefresh) {
                                items.clear();
                                refreshLayout.finishRefresh(100);
                            } else {
                                refreshLayout.finishLoadMore(100);
                            }
                            resultCode = actResult.getCode();
                            // Integer division keeps only the ten-thousands part of the code. For
                            // example, 200 / 10000 = 0 counts as success, 40001 / 10000 = 4 means
                            // the user must log in again, and 20003 / 10000 = 2 shows the server
                            // message. The adapter is notified only when the page brings at least
                            // one row.
                            if (resultCode / 10000 == 0) {
                                if (actResult.getData().size() > 0) {
                                    items.addAll(actResult.getData());
                                    collectAdapter.notifyDataSetChanged();
                                }
                            }
                            //需要重新登录
                            else if (resultCode / 10000 == 4) {
                                // Shows a re-login toast and opens LoginActivity with a slide-up
                                // transition. Items and pageIndex are left as they are.
                                ToastUtil.makeText(getActivity(), R.string.relogin).show();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

                            } else {
                                ToastUtil.makeText(getActivity(), actResult.getMessage()).show();
                            }
                        }
                        // This runs even when the response was null. With no network it only
                        // toasts, and the empty-view and list visibility stay unchanged. Otherwise
                        // the empty view is shown exactly when items has no rows.
                        if (!NetworkUtil.isConnected(getActivity())) {
                            ToastUtil.makeText(getActivity(), R.string.bad_net).show();
                        } else {
                            if (items == null || items.size() == 0) {
                                noContentView.setVisibility(View.VISIBLE);
                                swipeListView.setVisibility(View.GONE);
                            } else {
                                noContentView.setVisibility(View.GONE);
                                swipeListView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // On a failed refresh the list is hidden and the empty view is shown. On a
                    // failed load-more, pageIndex is stepped back by one so the next load-more
                    // asks for the same page again. For example, a failed request for page 3
                    // leaves pageIndex at 2.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isRefresh) {
                            noContentView.setVisibility(View.VISIBLE);
                            swipeListView.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        } else {
                            pageIndex--;
                            refreshLayout.finishLoadMore(100);
                        }
                    }
                }));

    }

    /**
     * 删除收藏
     */
    private void deleteCollection(final JsonActmResult.Data contentListBean , final int position) {

        // The delete request identifies the collection by the activity ID under TypeIndex with
        // TypeValue 12. It also sends the session token, the user ID and this device's ID.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("TypeValue", 12);
        params.put("TypeIndex", String.valueOf(contentListBean.getActivityID()));
        params.put("UserIdx", String.valueOf(UserManager.getInstance().getUserId()));
        params.put("DeviceKey", AppUtils.getDeviceId(getActivity()));

        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .deleteArticleCollection("https://cms-web.example/api/Article/DeleteCollection", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<CollectResult>(getActivity(), new RequestCallback<CollectResult>(){

                    @Override
                    public void onSuccess(CollectResult actResult) {

                        if (actResult != null) {

                            if (actResult.getResult()) {
                                // The entry is removed by object (List.remove(Object)), not by the
                                // swiped position. The removed row is therefore the one captured
                                // when the button was tapped. The server's message is toasted
                                // whether or not the delete succeeded.
                                items.remove(contentListBean);
                                collectAdapter.notifyDataSetChanged();
                                ToastUtil.makeText(getActivity(), actResult.getMessage()).show();
                            } else {
                                ToastUtil.makeText(getActivity(), actResult.getMessage()).show();

                            }
                        }

                    }
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                }));

    }

    /**
     * Draws rows straight from the fragment's items list. getItemId returns the position, so IDs
     * are not stable once a row is deleted.
     */
    public class CollectAdapter extends SwipeMenuAdapter {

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
            CollectViewHolder menu;
            // The view holder pattern: each row is inflated once and its child views are found
            // once. Recycled rows reuse the holder stored in the tag.
            if (convertView == null) {
                menu = new CollectViewHolder();
                convertView = View.inflate(getActivity(), R.layout.createtye_view, null);
                menu.image = (ImageView) convertView.findViewById(R.id.img_re);
                menu.title = (TextView) convertView.findViewById(R.id.ActType_firstp);
                menu.type = (TextView) convertView.findViewById(R.id.Actame_sep);
                menu.address = (TextView) convertView.findViewById(R.id.address_arp);
                menu.deleteButton =  (TextView) convertView.findViewById(R.id.delete);
                convertView.setTag(menu);

            } else {
                menu = (CollectViewHolder) convertView.getTag();
            }
            // The name, type and address texts are set only when the field is non-null.
            JsonActmResult.Data item = (JsonActmResult.Data) getItem(position);

            if (item.getActivityName() != null) {
                menu.title.setText(item.getActivityName());
            }
            if (item.getRegistActivityType() != null) {

                menu.type.setText(item.getRegistActivityType());
            }
            if (item.getActivityAddress() != null){

                menu.address.setText(item.getActivityAddress());
            }
            String imageUrl = item.getImage();
            // No image is loaded when the URL is null or empty. A URL without "http" is treated as
            // a path and prefixed with the CMS host; for example, "/upload/a.jpg" becomes the host
            // followed by "/upload/a.jpg". The default image is used as the placeholder.
            if (imageUrl != null && imageUrl.length() > 0) {
                if (imageUrl != null && imageUrl.contains("http")) {
                ImageDisplayUtils.displayImage(imageUrl, menu.image, R.mipmap.default_image, 0, true);
            } else {
                ImageDisplayUtils.displayImage("https://cms.example" + imageUrl, menu.image, R.mipmap.default_image, 0, true);
            }
            }
            return convertView;
        }

        @Override
        public boolean isSwipeEnabled(int position) {
            // Every row can be swiped open to reach the cancel-collection button.
            return true;
        }
    }

    /**
     * Caches one row's child views so that getView skips repeated findViewById calls.
     */
    class CollectViewHolder {
        public ImageView image;
        public TextView title;
        public TextView type;
        public TextView address;
        public TextView deleteButton;

    }

}
