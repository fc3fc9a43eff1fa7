/*
 * Shows the signed-in user's orders in a pull-to-refresh list, loading them 15 per page from the
 * order query endpoint, and lets unpaid orders be paid through a dialog. onActivityCreated wires
 * up the views, a WeChat API handle, the adapter and the listeners. Refresh and load-more events
 * then call loadOrders, whose callback fills the shared orders and payWays lists that OrderAdapter
 * and the click handlers read. A response code in the 40000s sends the user to login, and a
 * successful login result starts a fresh refresh. The orderId field carries the order picked in
 * the list to showPayDialog.
 */
package com.raltetix.news.qhqss.fragment.order;

import android.app.Dialog;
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

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.shop.NeedFuKuan;
import com.raltetix.news.qhqss.activity.shop.OrderClosedDetailActivity;
import com.raltetix.news.qhqss.bean.shop.AllOrderJson;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.common.Dialogs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;

public class OrderListFragment2 extends BaseFragment{
    private ListView listView;
    private OrderAdapter adapter;
    private Dialog payDialog;
    /**
     * Page count from the last response that held orders; it is compared with page to switch
     * load-more off, and it stays 0 until such a response arrives.
     */
    private long totalPages;
    private boolean isHidden;
    private boolean isPaused;
    private View emptyView;
    private IWXAPI wxApi;
    /**
     * Holds the code of the latest response; inside onActivityResult a parameter with the same
     * name hides this field.
     */
    int resultCode;
    /**
     * Order id handed to the pay dialog, written both while binding unpaid rows and when their pay
     * icon is tapped.
     */
    private String orderId;
    /**
     * Number of pages requested so far: 0 before any load and reset to 0 on refresh; loadOrders
     * asks for page + 1 and then increments it.
     */
    private int page;
    private SmartRefreshLayout refreshLayout;
    private boolean hasMore;
    private boolean isLoaded = false;

    /**
     * Backing list for OrderAdapter; it is only changed on the main thread inside the request
     * callback.
     */
    private List<AllOrderJson.Data.SecondData> orders = new ArrayList<>();
    /**
     * Pay methods from the latest non-empty response, passed to the payment screen and to the pay
     * dialog.
     */
    private ArrayList<String> payWays = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.weifu_act, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView calls getView(), which returns the inflated layout only after onCreateView has
        // returned, so the lookups run here.
        initView();
    }

    private void initView() {
        emptyView = getView().findViewById(R.id.no_content);
        listView = getView().findViewById(R.id.orderwei_list);
        refreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        // The WeChat handle is created and registered once here and later given to the pay dialog
        // builder.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new OrderAdapter();
        listView.setAdapter(adapter);
        setupListeners();
    }

    private void setupListeners() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through OrderAdapter.getItem, so this is the entry of
                // orders at the tapped position.
                AllOrderJson.Data.SecondData order = (AllOrderJson.Data.SecondData) parent.getItemAtPosition(position);
                if (order != null) {
                    // Status 0 opens the payment screen with the current pay methods, status -1
                    // opens the closed-order detail, and any other status does nothing on tap.
                    int status = order.getOrderStatus();
                    if (status == 0) {
                        Intent i = new Intent(getActivity(), NeedFuKuan.class);
                        i.putStringArrayListExtra("PayWay", payWays);
                        i.putExtra("OrderID", order.getOrderID());
                        startActivity(i);
                    } else if (status == -1) {
                        Intent i = new Intent(getActivity(), OrderClosedDetailActivity.class);
                        i.putExtra("OrderID", order.getOrderID());
                        startActivity(i);
                    }
                }
            }
        });
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Load-more is turned on again because onSuccess turns it off once the last page
                // has been reached.
                OrderListFragment2.this.refreshLayout.setEnableLoadMore(true);
                refreshOrders();
            }

        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadOrders(false);
            }
        });
    }

    private void refreshOrders(){
        loadOrders(true);
    }

    private void loadOrders(final boolean refresh){
        if (refresh){
            page = 0;
        }
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("Token", UserManager.getInstance().getSessionId());
        rootMap.put("Type", -1);
        // After a refresh page is 0, so page 1 is requested and page becomes 1; the next load-more
        // asks for page 2.
        rootMap.put("Page", page + 1);
        rootMap.put("PageSize", 15);
        rootMap.put("NewspaperGroupIdx", "8850");
        page ++;
        RetrofitClient.getInstance(getActivity()).getCoreApi().queryUserOrders("https://cmsapi.example/api/Pay/QueryUserOrders", rootMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllOrderJson>(getActivity(), new RequestCallback<AllOrderJson>() {
                    @Override
                    public void onSuccess(AllOrderJson allOrderJson) {
                        // The list is cleared on any successful reply, before its code is checked,
                        // so a refresh whose code is an error leaves the list empty.
                        if (refresh) {
                            orders.clear();
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                        if (allOrderJson != null) {
                            resultCode = allOrderJson.getCode();
                            // Integer division groups codes by ten-thousands: 0 through 9999 gives
                            // 0 (success), and 40001 / 10000 = 4, which forces a new login.
                            if (resultCode/ 10000 == 0) {
                                // The list, totalPages and payWays are only updated when the page
                                // has orders; an empty page leaves all three as they were.
                                if (allOrderJson.getData().getData().size() > 0) {
                                    orders.addAll(allOrderJson.getData().getData());
                                    totalPages = allOrderJson.getData().getAllPage();
                                    // payWays is replaced rather than extended, so it always holds
                                    // the methods sent with the latest non-empty page.
                                    if (payWays != null && payWays.size() > 0)
                                        payWays.clear();
                                    List<String> s = allOrderJson.getData().getPayWays();
                                    payWays.addAll(s);
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (resultCode/ 10000 == 4) {
                                ToastUtil.makeText(getActivity(), R.string.relogin).show();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                // Request code 0 is the one onActivityResult checks before
                                // refreshing after login.
                                OrderListFragment2.this.startActivityForResult(intent, 0);
                                getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                            } else {
                                ToastUtil.makeText(getActivity(), allOrderJson.getMessage()).show();
                            }
                        }
                        // The empty view is only shown while the network is connected; offline,
                        // the views stay as they are and a toast follows below.
                        if ((orders == null || orders.size() == 0)) {
                            if (NetworkUtil.isNetworkConnected(getActivity())) {
                                emptyView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        } else {
                            emptyView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                        // Example: with totalPages = 3, the third successful load leaves page = 3
                        // and load-more is disabled; an empty first page leaves totalPages at 0,
                        // so it is disabled at once.
                        if (page >= totalPages){
                            refreshLayout.setEnableLoadMore(false);
                        }

                        if (!NetworkUtil.isNetworkConnected(getActivity())) {
                            ToastUtil.makeText(getActivity(), R.string.bad_net).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean networkError) throws Exception {
                        // A failed refresh shows the empty view whatever orders holds, while a
                        // failed load-more undoes the page++ so the next pull asks for the same
                        // page again.
                        if (refresh){
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        }else{
                            page--;
                            refreshLayout.finishLoadMore(100);
                        }
                    }
                }));
    }

    /**
     * Caches one row's child views on its tag so recycled rows skip findViewById.
     */
    class OrderViewHolder {
        public ImageView image;
        public ImageView commentIcon;
        public TextView detailButton;
        public TextView name;
        public TextView usedLabel;
        public TextView price;
        public TextView amount;
    }

    /**
     * Reads orders directly, so every change to that list must be followed by notifyDataSetChanged
     * on the main thread.
     */
    public class OrderAdapter extends BaseAdapter {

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
        public View getView(int position, View view, ViewGroup viewGroup) {
            OrderViewHolder holder;
            View myView = view;
            // A view is inflated only when the ListView offers none to recycle; otherwise the
            // cached holder is reused.
            if (view == null) {
                holder = new OrderViewHolder();
                myView = View.inflate(getActivity(), R.layout.my_neworder_item, null);
                holder.image = (ImageView) myView.findViewById(R.id.tp_orderim);
                holder.name = (TextView) myView.findViewById(R.id.ordername_textitem);
                holder.price = (TextView) myView.findViewById(R.id.textorderprice);
                holder.amount = (TextView) myView.findViewById(R.id.order_textamount);
                holder.detailButton = (TextView) myView.findViewById(R.id.text_nowdetail);
                holder.usedLabel = myView.findViewById(R.id.textview_havause);
                holder.commentIcon = myView.findViewById(R.id.havapingjia);
                myView.setTag(holder);
            } else {
                holder = (OrderViewHolder) myView.getTag();
            }
            final AllOrderJson.Data.SecondData order = getOrder(position);
            int status = order.getOrderStatus();
            // Rows are recycled, so the label, icon and listener are reset before the status
            // branches; otherwise a row could keep the pay listener of the unpaid order it showed
            // before.
            holder.usedLabel.setVisibility(View.INVISIBLE);
            holder.commentIcon.setVisibility(View.VISIBLE);
            holder.commentIcon.setOnClickListener(null);
            holder.commentIcon.setClickable(false);
            if (status == 0) {
                // orderId ends up holding whichever unpaid row was bound last, which is why the
                // click handler sets it again.
                orderId = order.getOrderID();
                holder.detailButton.setVisibility(View.INVISIBLE);
                holder.commentIcon.setImageDrawable(getResources().getDrawable(R.mipmap.certfukuang));
                holder.commentIcon.setColorFilter(Color.parseColor(themeColor));
                holder.commentIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reassigning here makes the dialog use the tapped row's order rather than
                        // the last unpaid row bound.
                        orderId = order.getOrderID();
                        showPayDialog();
                    }
                });
            }
            // Closed orders show the closed label on the detail button and the closed icon, which
            // stays unclickable after the reset above.
            if (status == -1) {
                holder.detailButton.setVisibility(View.VISIBLE);
                holder.detailButton.setText(getResources().getString(R.string.hasclosed));
                holder.commentIcon.setImageDrawable(getResources().getDrawable(R.mipmap.closefukuang));
            }

            ImageDisplayUtils.displayImage(order.getImage(), holder.image, R.mipmap.default_image, 0, true);
            holder.name.setText(order.getOrderName());
            holder.price.setText("￥" + order.getPrice());
            holder.amount.setText(getString(R.string.number) + order.getCount());

            return myView;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed with the view so it does not stay on screen after the fragment's
        // layout is gone.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    /**
     * 付款
     */
    private void showPayDialog() {
        // The dialog gets the same list object that onSuccess refills.
        ArrayList<String> payways = payWays;
        payDialog = new Dialogs.ConfirmDialogBuilder(getActivity()).createPayDialog(getActivity(), wxApi, payways, orderId);
        payDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the login screen started by a code-4 reply, with a logged-in result,
        // reloads the list from page 1.
        if(requestCode == 0 && resultCode == LoginActivity.RESULT_LOGGED_IN){
             refreshOrders();
        }
    }
}
