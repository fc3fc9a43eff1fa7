/*
 * Shows the user's favorite shops in a swipeable, paged list. Pull-to-refresh calls
 * loadData(true), which resets the page counter and replaces the list; load-more calls
 * loadData(false), which appends the next page of 15. Both write the shared favorites list that
 * ShopAdapter, the swipe menu and the click handler read. Swiping a row exposes one button that
 * sends a delete request and drops the row on success, and tapping a row opens the shop page.
 * Views are looked up in onActivityCreated, and bindListView must run before setupAdapter because
 * the adapter setup uses listView.
 */
package com.raltetix.news.qhqss.fragment.collect;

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
import android.widget.RatingBar;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.shop.DianPuUrlActivity;
import com.raltetix.news.qhqss.bean.mine.ProductResult;
import com.raltetix.news.qhqss.bean.mine.ProductResult.Data.ProductData;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class FavoriteShopFragment extends BaseFragment {

    private ShopAdapter adapter;
    private SwipeMenuListView listView;
    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    /**
     * Backing list for ShopAdapter and for the swipe and click handlers, which index it by row
     * position. It is created once in the constructor and afterwards only cleared, appended to or
     * shrunk, so the reference never changes.
     */
    private List<ProductData> favorites;
    /**
     * Holds the last list response code; only its ten-thousands digit is checked.
     */
    private int code;
    /**
     * Holds the number of the last page requested, 0 before any load. Each request sends page+1
     * and then stores that value here.
     */
    private int page;
    /**
     * Holds the total page count from the last response that returned rows.
     */
    private long allPage;

    public FavoriteShopFragment() {
        this.favorites = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching. The list, refresh layout and empty view are found in this
        // layout once the activity is created.
        return inflater.inflate(R.layout.ret_dianpu, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // getView() is only non-null after onCreateView, and the adapter setup needs listView
        // already found, so these three steps run in this order.
        super.onActivityCreated(savedInstanceState);
        // 1.绑定ListView.
        bindListView();
        // 2.设置Adapter.
        this.setupAdapter();
        //3.初始化控件
        initViews();
    }

    public void initViews(){
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
        listView = (SwipeMenuListView)  getView().findViewById(R.id.list_view);
        emptyView =  getView().findViewById(R.id.mNoContent);
        // autoRefresh starts the layout's refresh. The listeners registered next turn a refresh
        // into reload() and a load-more into loadData(false).
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reload();
            }
        });
        // load-more listener
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }

        });
    }

    private void bindListView(){
        listView = (SwipeMenuListView)  getView().findViewById(R.id.list_view);
    }

    /**
     * Sets the adapter on listView first, then the swipe menu and the item listeners, which all
     * depend on listView being set.
     */
    private void setupAdapter(){
        this.adapter = new ShopAdapter();
        listView.setAdapter(this.adapter);
        this.setupSwipeMenu();
        this.setupListeners();
    }

    private void setupSwipeMenu(){
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only one menu item is added, so the click listener below only sees index 0.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                deleteItem.setWidth(AppUtils.dpToPx(90, getActivity()));
                deleteItem.setTitle(getString(R.string.cancel_collection));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        this.listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Reads favorites directly by the swiped row's position.
                ProductData favorite = favorites.get(position);
                switch (index) {
                    case 0:
                        removeFavorite(favorite, position);
                        return false;
                }
                return false;
            }
        });
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
        listView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {

            }

            @Override
            public void onMenuClose(int position) {

            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Only toasts the position and returns false, so the long press is reported as not
                // handled.
                ToastUtil.makeText(FavoriteShopFragment.this.getActivity().getApplicationContext(), position + " long click").show();
                return false;
            }
        });
    }

    private void removeFavorite(ProductData data, int i) {
        // Any exception while building or sending the delete request is caught and dropped, which
        // leaves the list untouched.
        try {
            this.deleteFavorite(data, i);
        } catch (Exception e){
        }
    }

    private void setupListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // getItemAtPosition goes through ShopAdapter.getItem, so this returns the
                // ProductData at that position.
                ProductData favorite = (ProductData) parent.getItemAtPosition(position);
                if (favorite == null) {
                    return;
                }
                String icon = favorite.getImage();
                String shopName = favorite.getName();
                String linkUrl = favorite.getUrl();
                Intent intent = new Intent(getActivity(), DianPuUrlActivity.class);
                // The shop page gets a fixed "To" value of 2 and the shop's idx as a string under
                // "GoodsID", along with its image, name and link.
                intent.putExtra("To", 2);
                intent.putExtra("Image", icon);
                intent.putExtra("Title", shopName);
                intent.putExtra("GoodsID", String.valueOf(favorite.getIdx()));
                intent.putExtra("INTENT_LINK_URL",linkUrl);
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Entry point for pull-to-refresh; paging restarts from the first page.
     */
    protected void reload() {
        loadData(true);
    }

    /**
     * Example: a refresh sets page to 0, asks for Page 1 and leaves page at 1, and two load-mores
     * then ask for Pages 2 and 3. The counter moves before the response arrives, and onFailure
     * takes the step back for a load-more.
     */
    private void loadData(final boolean refresh){
        if (refresh) {
            page = 0;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Token", UserManager.getUser().getSessionId());
        paramsMap.put("Page", page+1);
        paramsMap.put("PageSize", 15);
        page += 1;
        RetrofitClient.getInstance(getActivity()).getCoreApi().queryFavoriteMerchants("https://cmsapiv38.raltetix.com/api/Merchant/QueryFavoriteMerchants", paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<ProductResult>(getActivity(),
                        new RequestCallback<ProductResult>() {
                            @Override
                            public void onSuccess(ProductResult result) {
                                // On refresh, favorites is cleared as soon as any response
                                // arrives, before the code is checked, so afterwards the list
                                // holds only what this response adds. finishRefresh and
                                // finishLoadMore stop the spinner after 100 ms.
                                if(refresh){
                                    favorites.clear();
                                    refreshLayout.finishRefresh(100);
                                }else{
                                    refreshLayout.finishLoadMore(100);
                                }
                                if (result != null) {
                                    code = result.getCode();
                                    // Integer division groups codes by their ten-thousands digit.
                                    // For example, 0 or 200 gives 0 and counts as success. 40001
                                    // gives 4, which shows the relogin toast and opens login with
                                    // request code 100. Any other group shows the server's
                                    // message.
                                    if (code/10000 == 0) {
                                        // An empty page adds nothing and keeps the old allPage, so
                                        // the list and adapter only change when rows come back.
                                        if(result.getData().getData().size()>0){
                                            favorites.addAll(result.getData().getData());
                                            allPage = result.getData().getAllPage();
                                            adapter.notifyDataSetChanged();
                                        }
                                    }  else if (code/10000 == 4) {
                                        ToastUtil.makeTextRes(getActivity(), R.string.relogin).show();
                                        final Intent intent = new Intent(getActivity(), LoginActivity.class);
                                        startActivityForResult(intent, 100 );
                                        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                                    }else{
                                        ToastUtil.makeText(getActivity(), result.getMessage()).show();
                                    }
                                }
                                // The empty view is chosen only when the device is online.
                                // Offline, a bad-network toast is shown and the previous
                                // visibility stays.
                                if (!NetworkUtil.isConnected(getActivity())) {
                                    ToastUtil.makeTextRes(getActivity(), R.string.bad_net).show();
                                } else if (NetworkUtil.isConnected(getActivity())) {
                                    if (favorites == null || favorites.size() == 0) {
                                        emptyView.setVisibility(View.VISIBLE);
                                        listView.setVisibility(View.GONE);
                                    } else {
                                        emptyView.setVisibility(View.GONE);
                                        listView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                                // A failed refresh shows the empty view without clearing
                                // favorites. A failed load-more steps page back by one, so the
                                // next attempt asks for the same page again.
                                if(refresh){
                                    emptyView.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                    refreshLayout.finishRefresh(100);
                                } else {
                                    page -= 1;
                                    refreshLayout.finishLoadMore(100);
                                }
                            }

                        }));
    }

    /**
     * Sends TypeValue 1 and the shop's idx as TypeIndex, together with the user id, session token
     * and device id.
     */
    private void deleteFavorite(ProductData data, final int i){
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("TypeValue", 1);
        paramsMap.put("TypeIndex", String.valueOf(data.getIdx()));
        paramsMap.put("UserIdx", String.valueOf(UserManager.getUser().getUserId()));
        paramsMap.put("Token", UserManager.getUser().getSessionId());
        paramsMap.put("DeviceKey", AppUtils.getDeviceId(getActivity()));
        RetrofitClient.getInstance(getActivity())
                .getCoreApi()
                .deleteCollection("https://cmswebv38.raltetix.com/api/Article/DeleteCollection", paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<com.raltetix.news.qhqss.bean.news.CollectResult>(getActivity(),
                        new RequestCallback<CollectResult>() {
                            @Override
                            public void onSuccess(CollectResult result) {
                                if (result != null) {
                                    if (result.getResult()) {
                                        // Removes the tapped object with List.remove(Object)
                                        // instead of by index i, so it still works if rows shifted
                                        // while the request was in flight.
                                        favorites.remove(data);
                                        adapter.notifyDataSetChanged();
                                        ToastUtil.makeText(getActivity(), result.getMessage()).show();
                                    } else {
                                        ToastUtil.makeText(getActivity(), result.getMessage()).show();
                                    }
                                }

                            }

                            // Failures are ignored, so the row stays and no message is shown.
                            @Override
                            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {

                            }

                        }));
    }


    /**
     * Rounds to one decimal by formatting and reparsing, e.g. 2.345 gives "2.3" and then 2.3; the
     * format writes a decimal point whatever the device's locale, as parseDouble reads it.
     */
    public double formatDecimal(Double d) {
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
        String str = df.format(d);
        return Double.parseDouble(str);
    }

    /**
     * Adapter over favorites. Every row can be swiped, and item ids are just positions, so they
     * change when a row is removed.
     */
    private class ShopAdapter extends SwipeMenuAdapter {

        @Override
        public Object getItem(int position) {
            return GetSelectedProduct(position);
        }

        @Override
        public int getCount() {
            // The count follows favorites directly, so every change to that list needs
            // notifyDataSetChanged.
            return favorites.size();
        }

        public ProductData GetSelectedProduct(int position) {
            return favorites.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isSwipeEnabled(int position) {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are looked up once per inflated row and cached in its tag, then reused when
            // the row is recycled.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.square_shop_item, parent, false);
                holder.iconView = (ImageView) convertView.findViewById(R.id.shop_icon);
                holder.nameView = (TextView) convertView.findViewById(R.id.shop_name);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.shop_score);
                holder.consumptionView = (TextView) convertView.findViewById(R.id.shop_consumption);
                holder.discountView = (ImageView) convertView.findViewById(R.id.discount_img);
                holder.recommendView = (ImageView) convertView.findViewById(R.id.recommend_img);
                holder.addressView = (TextView) convertView.findViewById(R.id.shop_address);
                holder.distanceView = (TextView) convertView.findViewById(R.id.shop_distance);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ProductData favorite = GetSelectedProduct(position);
            // Sets the default image first so that a recycled row doesn't keep the previous shop's
            // picture while the new one loads.
            holder.iconView.setImageResource(R.mipmap.default_image);
            ImageDisplayUtils.displayImage(favorite.getImage(), holder.iconView, R.mipmap.default_image, 0, true);
            double d = favorite.getDistance();
            // Distances above 100 are divided by 1000 and rounded to one decimal: 2345 gives 2.3
            // followed by the qianmi string. A distance of 100 or less, such as 80, shows "<" with
            // the baimi string.
            if (d / 100 > 1) {
                holder.distanceView.setText(formatDecimal(d / 1000) + getResources().getString(R.string.qianmi));
            } else {
                holder.distanceView.setText("<"+getResources().getString(R.string.baimi));
            }
            holder.addressView.setText(favorite.getAddress());
            holder.nameView.setText(favorite.getName());
            holder.ratingBar.setProgress(favorite.getGrade());
            // A zero or negative average blanks the field, which a recycled row needs. Otherwise
            // the value is rounded, so 35.5 shows as 36.
            if(favorite.getAvgConsumption() <= 0){
                holder.consumptionView.setText("");
            } else {
                long n = Math.round(favorite.getAvgConsumption());
                holder.consumptionView.setText(getString(R.string.consumption) + n);
            }

            if (favorite.getImageIco().contains(",")) {
                holder.discountView.setVisibility(View.VISIBLE);
                holder.recommendView.setVisibility(View.VISIBLE);
            }

            // A "1" anywhere in getImageIco shows the discount badge, and a "2" shows the
            // recommend badge. Each badge is set visible or gone on every bind because rows are
            // recycled.
            if (favorite.getImageIco().contains("1")) {
                holder.discountView.setVisibility(View.VISIBLE);
            } else {
                holder.discountView.setVisibility(View.GONE);
            }

            if (favorite.getImageIco().contains("2")) {
                holder.recommendView.setVisibility(View.VISIBLE);
            } else {
                holder.recommendView.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches one row's views; getView stores it in the row's tag.
         */
        class ViewHolder {
            ImageView iconView;
            TextView nameView;
            RatingBar ratingBar;
            TextView consumptionView;
            ImageView discountView;
            ImageView recommendView;
            TextView addressView;
            public TextView distanceView;
        }
    }
}
