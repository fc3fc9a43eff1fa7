/*
 * Shows the signed-in user's orders of request type 1 as a paged, pull-to-refresh list, marking
 * rows with status 1 with their extraction code. onActivityCreated binds views, attaches the
 * adapter and starts the first load with autoRefresh. loadOrders serves both refresh and load-more
 * and shares the page counter, the orders list and allPage with the adapter and with the
 * end-of-list check. Row taps open a detail screen and a 4xxxx response opens the login screen,
 * both with request code 0, and onActivityResult reloads from page 1 on a login result or on
 * result code 10.
 */
package com.raltetix.news.qhqss.fragment.order;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.config.AheadNews2Application;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.shop.NotUseActivityDetail;
import com.raltetix.news.qhqss.bean.shop.AllOrderJson;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述：未使用订单列表
 */

public class UnusedOrderFragment extends BaseFragment {
    private UnusedOrderAdapter adapter;
    /**
     * Backing list read directly by the adapter; a refresh replaces its contents and load-more
     * appends to it.
     */
    private List<AllOrderJson.Data.SecondData> orders = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private View emptyView;
    private AheadNews2Application app6;
    /**
     * Total page count from the server; 0 until a response with at least one order arrives.
     */
    private long allPage;
    /**
     * Number of the last page requested, counted from 1; reset to 0 by a refresh just before the
     * next request.
     */
    private int page;
    int responseCode;
    /**
     * Pay-way strings from the latest non-empty page, replaced each time such a page arrives.
     */
    private ArrayList<String> payWays = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nouse_act, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        emptyView = getView().findViewById(R.id.no_content);
        listView = (ListView) getView().findViewById(R.id.ordenouse_list);
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
        app6 = (AheadNews2Application) getActivity().getApplication();
        // initAdapter also calls initRefresh, so the first load is started here, before the click
        // listener is set.
        initAdapter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns the order itself, so the cast yields the tapped order; request
                // code 0 routes the detail screen's result to onActivityResult.
                AllOrderJson.Data.SecondData item = (AllOrderJson.Data.SecondData) parent.getItemAtPosition(position);
                if (item != null) {
                    Intent intent = new Intent(getActivity(), NotUseActivityDetail.class);
                    intent.putExtra("OrderID", item.getOrderID());
                    startActivityForResult(intent, 0);
                }
            }
        });
    }

    private void initAdapter() {
        adapter = new UnusedOrderAdapter();
        listView.setAdapter(adapter);
        initRefresh();
    }

    private void initRefresh() {
        // autoRefresh shows the header and triggers onRefresh through the listener registered
        // below, which loads page 1.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Turns load-more back on, since reaching the last page switches it off.
                UnusedOrderFragment.this.refreshLayout.setEnableLoadMore(true);
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadOrders(false);
            }
        });
    }

    private void refreshData() {
        loadOrders(true);
    }

    private void loadOrders(final boolean refresh) {
        // Refresh restarts paging, so the request below asks for page 1.
        if (refresh) page = 0;
        HashMap<String, Object> map = new HashMap<>();
        map.put("Token", UserManager.getInstance().getSessionId());
        map.put("Type", 1);
        // Pages are sent counting from 1 and the counter advances before the answer arrives: a
        // refresh sends 1 and leaves page at 1, the next load-more sends 2.
        map.put("Page", page + 1);
        map.put("PageSize", 15);
        map.put("NewspaperGroupIdx", "8850");
        page++;
        RetrofitClient.getInstance(getActivity()).getCoreApi().queryUserOrders("https://cmsapi.example/api/Pay/QueryUserOrders", map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver(getActivity(), new RequestCallback<AllOrderJson>() {
            @Override
            public void onSuccess(AllOrderJson allOrderJson) {
                // Old rows are dropped only when the refresh answer arrives; 100 is the delay in
                // milliseconds before the header or footer closes.
                if (refresh) {
                    orders.clear();
                    refreshLayout.finishRefresh(100);
                } else {
                    refreshLayout.finishLoadMore(100);
                }
                if (allOrderJson != null) {
                    responseCode = allOrderJson.getCode();
                    // Integer division by 10000 groups codes: 0 to 9999 is success, 40000 to 49999
                    // asks for login again, and any other code shows the server's message.
                    if ((responseCode / 10000) == 0) {
                        // An empty page leaves orders, allPage and payWays unchanged and the
                        // adapter is not notified.
                        if (allOrderJson.getData().getData().size() > 0) {
                            orders.addAll(allOrderJson.getData().getData());
                            allPage = allOrderJson.getData().getAllPage();
                            if (payWays != null && payWays.size() > 0) {
                                payWays.clear();
                            }
                            List<String> newpayWays = allOrderJson.getData().getPayWays();
                            payWays.addAll(newpayWays);
                            adapter.notifyDataSetChanged();
                        }
                    } else if ((responseCode / 10000) == 4) {
                        ToastUtil.makeText(getActivity(), R.string.relogin).show();
                        // A RESULT_LOGGED_IN answer from this screen reloads the list in
                        // onActivityResult.
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 0);
                        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    } else {
                        ToastUtil.makeText(getActivity(), allOrderJson.getMessage()).show();
                    }
                }

                // The empty view replaces the list only when a network is available; offline the
                // current visibility is kept.
                if (orders == null || orders.size() == 0) {
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }

                // Disables load-more once the last page is loaded; with allPage still 0 after an
                // empty first answer, page 1 already meets this test.
                if (page >= allPage) {
                    refreshLayout.setEnableLoadMore(false);
                }

                // Runs after every successful callback, whatever data it carried.
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.makeText(getActivity(), R.string.bad_net).show();
                }
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                // A failed refresh shows the empty view without clearing orders; a failed
                // load-more steps page back so the same page is requested next time.
                if (refresh) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    refreshLayout.finishRefresh(100);
                } else {
                    page = page - 1;
                    refreshLayout.finishLoadMore(100);
                }
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 after login or when the detail screen answers with code 10; a cancel
        // or any other code keeps the list as it is.
        if (requestCode == 0 && resultCode == LoginActivity.RESULT_LOGGED_IN) {
            refreshData();
        } else if (requestCode == 0 && resultCode == 10) {
            refreshData();
        }

    }


    /**
     * Reads the fragment's orders list directly, so it must be notified after that list changes.
     */
    public class UnusedOrderAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getOrder(position);
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        public AllOrderJson.Data.SecondData getOrder(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are reused with their holder stored as the tag, so getView looks up child
            // views only when a row is first inflated.
            UnusedOrderHolder holder = null;
            if (convertView == null) {
                holder = new UnusedOrderHolder();
                convertView = View.inflate(getActivity(), R.layout.my_neworder_item, null);
                holder.image = (ImageView) convertView.findViewById(R.id.tp_orderim);
                holder.nameText = (TextView) convertView.findViewById(R.id.ordername_textitem);
                holder.priceText = (TextView) convertView.findViewById(R.id.textorderprice);
                holder.amountText = (TextView) convertView.findViewById(R.id.order_textamount);
                holder.detailText = (TextView) convertView.findViewById(R.id.text_nowdetail);
                holder.statusText = (TextView) convertView.findViewById(R.id.textview_havause);
                holder.commentIcon = (ImageView) convertView.findViewById(R.id.havapingjia);
                convertView.setTag(holder);
            } else {
                holder = (UnusedOrderHolder) convertView.getTag();
            }
            AllOrderJson.Data.SecondData item = getOrder(position);
            int status = item.getOrderStatus();
            // Only rows with status 1 have their image, comment icon, status and detail views set
            // here; for other statuses those views keep whatever the inflated or reused row
            // already had. INVISIBLE hides the icon but keeps its space in the layout.
            if (status == 1) {
                holder.commentIcon.setVisibility(View.INVISIBLE);
                holder.statusText.setVisibility(View.VISIBLE);
                // The status label shows the ticket-number string followed by the order's
                // extraction code.
                holder.statusText.setText(getString(R.string.ticket_num) + item.getExtractionCode());
                holder.statusText.setTextColor(getResources().getColor(R.color.fontcolor));
                holder.detailText.setVisibility(View.VISIBLE);
                holder.detailText.setText(getResources().getString(R.string.weishiyong));
                holder.detailText.setTextColor(Color.parseColor(themeColor));
                ImageDisplayUtils.displayImage(item.getImage(), holder.image, R.mipmap.default_image, 0, true);
            }
            // Name, price with the yuan sign, and count are set for every row whatever its status.
            holder.nameText.setText(item.getOrderName());
            holder.priceText.setText("￥" + item.getPrice());
            holder.amountText.setText(getString(R.string.number) + item.getCount());
            return convertView;
        }
    }

    /**
     * Caches one row's child views and is stored as that row's tag.
     */
    class UnusedOrderHolder {
        public ImageView image;
        public TextView nameText;
        public TextView priceText;
        public TextView amountText;
        public TextView detailText;
        public TextView statusText;
        public ImageView commentIcon;
    }
}
