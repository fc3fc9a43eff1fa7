/*
 * Shows the signed-in user's orders as a paged list with pull-to-refresh and load-more, and sends
 * each order to a screen chosen by its numeric status. Setup runs as a chain from
 * onActivityCreated through initData, initViews, initAdapter and initListeners, because each step
 * needs the views or objects made by the step before it. loadOrders fetches one page at a time on
 * an IO thread, fills the shared orders and payWays lists on the main thread and tells
 * OrderAdapter to redraw, and the adapter builds its rows from those same lists. Unpaid orders
 * open a pay dialog, and a return from the login or comment screens reloads the list from page
 * one.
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

import com.raltetix.news.config.UserManager;
import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.shop.FailReturnMoney;
import com.raltetix.news.qhqss.activity.shop.HasTuiMoneyAct;
import com.raltetix.news.qhqss.activity.shop.ItemCommentDetail;
import com.raltetix.news.qhqss.activity.shop.NeedFuKuan;
import com.raltetix.news.qhqss.activity.shop.NotUseActivityDetail;
import com.raltetix.news.qhqss.activity.shop.OrderClosedDetailActivity;
import com.raltetix.news.qhqss.activity.shop.OutCommentActivity;
import com.raltetix.news.qhqss.activity.shop.RefundActivity;
import com.raltetix.news.qhqss.activity.shop.SuccessPinLun;
import com.raltetix.news.qhqss.bean.shop.AllOrderJson;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.weiget.common.Dialogs;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * "全部订单"Fragment
 */

public class OrderListFragment extends BaseFragment {
    private IWXAPI wxApi;
    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private ListView orderListView;
    private OrderAdapter adapter;
    /**
     * Shared by loadOrders, which writes it, and OrderAdapter, which reads it; a refresh clears it
     * and a load-more appends to it.
     */
    private List<AllOrderJson.Data.SecondData> orders=new ArrayList<>();//网络加载的数据
    /**
     * Replaced as a whole only when a response brings a non-empty page; the same list object is
     * handed both to NeedFuKuan and to the pay dialog.
     */
    private ArrayList<String> payWays=new ArrayList<>();//支付方式，网络获取，用于点击待付款跳转需要
    /**
     * Counts the pages requested so far: reset to 0 on refresh, raised before each request and
     * lowered again when a load-more fails.
     */
    private int pageIndex;//已加载的页数
    /**
     * Total page count from the last non-empty response; it stays 0 until one arrives, so an empty
     * first page at once disables load-more because pageIndex 1 >= 0.
     */
    private long allPage;
    /**
     * Text placed in front of the extraction code in the rows for statuses 1, -2, -3 and -4.
     */
    private String ticketLabel = "";
    /**
     * Last response code from loadOrders; inside onActivityResult this field is hidden by the
     * parameter of the same name.
     */
    int resultCode;
    /**
     * Order passed to the pay dialog; set by a pay-icon click, and also by getView each time it
     * binds a status-0 row.
     */
    private String selectedOrderId;
    private Dialog payDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allorder_list,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
       super.onActivityCreated(savedInstanceState);
       // Runs here and not in onCreateView because the lookups that follow call getView(), which
       // only returns the inflated layout after onCreateView has finished.
       initData();

    }

    private void initData() {
        ticketLabel = getString(R.string.ticket_num);
        initViews();
    }

    private void initViews() {
        emptyView=getView().findViewById(R.id.no_content);
        orderListView=(ListView)getView().findViewById(R.id.orderall_list);
        refreshLayout=(SmartRefreshLayout)getView().findViewById(R.id.smartRefreshLayout);

        // The client object is created and registered once per view creation and is then handed to
        // the pay dialog.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        initAdapter();
    }

    private void initAdapter() {
        adapter=new OrderAdapter();
        // The adapter starts with an empty list; rows appear only after loadOrders fills orders
        // and calls notifyDataSetChanged.
        orderListView.setAdapter(adapter);
        initListeners();
    }

    private void initListeners() {

        //列表项的点击
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // getItemAtPosition goes through OrderAdapter.getItem, so with no header rows the
                // position indexes straight into orders.
                AllOrderJson.Data.SecondData order = (AllOrderJson.Data.SecondData) parent.getItemAtPosition(position);
                if (order!=null) {

                    int orderStatus = order.getOrderStatus();
                    // Each status code opens its own detail screen with the order id; a status not
                    // listed here does nothing on click.
                    if (orderStatus == 0) {
                        //待付款
                        intent = new Intent(getActivity(), NeedFuKuan.class);
                        intent.putExtra("OrderID", order.getOrderID());
                        intent.putStringArrayListExtra("PayWay",payWays);//传递值
                        startActivity(intent);

                    } else if (orderStatus == -1) {
                        // 已关闭
                        intent = new Intent(getActivity(), OrderClosedDetailActivity.class);
                        intent.putExtra("OrderID", order.getOrderID());
                        startActivity(intent);

                    } else if (orderStatus == -3) {
                        // 已成功退款
                        intent = new Intent(getActivity(), HasTuiMoneyAct.class);
                        intent.putExtra("OrderID", order.getOrderID());
                        startActivity(intent);

                    } else if (orderStatus == -2) {
                        //退款中
                        intent = new Intent(getActivity(), RefundActivity.class);
                        intent.putExtra("OrderID", order.getOrderID());
                        startActivity(intent);

                    } else if (orderStatus == 2) {
                        //已使用
                        intent = new Intent(getActivity(), ItemCommentDetail.class);
                        intent.putExtra("OrderID", order.getOrderID());
                        // Only this branch starts its screen for a result, with request code 0, so
                        // onActivityResult can reload the list when it closes.
                        startActivityForResult(intent, 0);

                    } else if (orderStatus == 1) {
                        //未使用
                        intent = new Intent(getActivity(), NotUseActivityDetail.class);
                        intent.putExtra("OrderID", order.getOrderID());
                        startActivity(intent);
                    }else if(orderStatus == -4){
                        intent = new Intent(getActivity(), FailReturnMoney.class);
                        intent.putExtra("OrderID", order.getOrderID());
                        startActivity(intent);
                    }else if(orderStatus == 3){
                        intent = new Intent(getActivity(), SuccessPinLun.class);
                        intent.putExtra("OrderID", order.getOrderID());
                        startActivity(intent);
                    }
                }

            }
        });

        //下拉刷新监听
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // An earlier load may have switched load-more off on reaching the last page, so a
                // fresh reload turns it back on before asking again.
                OrderListFragment.this.refreshLayout.setEnableLoadMore(true);
                refreshOrders();
            }
        });

        //上拉加载监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadOrders(false);
            }
        });

    }

    /**
     * 刷新订单列表
     */
    private void refreshOrders() {
        // Passing true resets paging so the request asks for page 1 and the reply replaces the
        // list.
        loadOrders(true);
    }

    /**
     * 加载当前列表分页数据的请求
     */
    private void loadOrders(final boolean refresh) {
        // Example: after a refresh pageIndex becomes 0, the request asks for Page 1 and pageIndex
        // turns 1; the next load-more asks for Page 2 and leaves pageIndex at 2.
        if (refresh) pageIndex = 0;
        final HashMap<String, Object> map = new HashMap<>();
        // The session token comes from UserManager; an expired one comes back as a 4xxxx code and
        // is handled in onSuccess.
        map.put("Token", UserManager.getInstance().getSessionId());
        map.put("Type", 0);
        map.put("Page", pageIndex+1);
        // The page size is fixed at 15 orders per request.
        map.put("PageSize", 15);
        map.put("NewspaperGroupIdx", "8850");

        // Raised before the reply comes back, so onFailure has to undo it for a load-more that
        // fails.
        pageIndex++;
        RetrofitClient.getInstance(getActivity()).getCoreApi().queryUserOrders("https://cms-api.example/api/Pay/QueryUserOrders", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<AllOrderJson>() {
                    @Override
                    public void onSuccess(AllOrderJson response) {
                        if(refresh) {
                            // The old rows are cleared only once a refresh reply has arrived, so
                            // the list stays on screen while the request is running.
                            orders.clear();
                            refreshLayout.finishRefresh(100);
                        }
                        else
                            refreshLayout.finishLoadMore(100);
                        if(response!=null){
                            resultCode = response.getCode();
                            // Integer division sorts codes by their ten-thousands digit: 0 to 9999
                            // count as success, and 40000 to 49999 (for example 40001 / 10000 = 4)
                            // mean the login has expired.
                            if(resultCode/10000==0){
                                    // An empty page adds nothing and leaves allPage and payWays as
                                    // they were; after a refresh the list was already cleared
                                    // above.
                                    if(response.getData().getData().size()>0)
                                    {
                                        orders.addAll(response.getData().getData());
                                        allPage = response.getData().getAllPage();
                                        if (payWays!=null&&payWays.size()>0){
                                            payWays.clear();
                                        }
                                        List<String> payWayList = response.getData().getPayWays();
                                        // Refilling the same list object, not assigning a new one,
                                        // keeps the list that showPayDialog passes on in step with
                                        // the newest reply.
                                        payWays.addAll(payWayList);
                                        adapter.notifyDataSetChanged();

                                    }

                            }else {
                                if(resultCode/10000==4){
                                    ToastUtil.makeText(getActivity(), R.string.relogin).show();
                                    Intent intentlogin = new Intent(getActivity(), LoginActivity.class);
                                    // Login uses request code 0, so a successful login comes back
                                    // through onActivityResult and reloads the list.
                                    startActivityForResult(intentlogin, 0);
                                    getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                                }else{
                                    ToastUtil.makeText(getActivity(), response.getMessage()).show();
                                }
                            }
                        }



                        // The empty view is shown only while the device is online; offline, the
                        // list stays as it is and the bad_net toast below explains it.
                        if(orders == null || orders.size() == 0){
                            if(NetworkUtil.isNetworkAvailable(getActivity())){
                                emptyView.setVisibility(View.VISIBLE);
                                orderListView.setVisibility(View.GONE);
                            }
                        }else{
                            emptyView.setVisibility(View.GONE);
                            orderListView.setVisibility(View.VISIBLE);
                        }

                        // Example: with allPage 3, the third successful call leaves pageIndex at
                        // 3, so load-more is switched off until the next pull-to-refresh.
                        if(pageIndex>=allPage) {
                            refreshLayout.setEnableLoadMore(false);
                        }

                        if(!NetworkUtil.isNetworkAvailable(getActivity()))
                            ToastUtil.makeText(getActivity(), R.string.bad_net).show();

                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isConnected) throws Exception {
                        // A failed refresh shows the empty view even if rows from earlier are
                        // still in orders; a failed load-more keeps the rows and steps pageIndex
                        // back so the same page is asked for next time.
                        if(refresh){
                            emptyView.setVisibility(View.VISIBLE);
                            orderListView.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        } else{
                            pageIndex--;
                            refreshLayout.finishLoadMore(100); //加载完成
                        }
                    }
                }));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed here so a pay dialog still on screen does not outlive the fragment's views.
        if (payDialog != null && payDialog.isShowing()) payDialog.dismiss();
    }

    private void showPayDialog() {
        // This is the same list object as payWays, not a copy, so it reflects the latest response.
        ArrayList<String> payWaysArray = payWays;
        Dialogs.ConfirmDialogBuilder payBuilder = new Dialogs.ConfirmDialogBuilder(getActivity());
        // selectedOrderId must be set before this call; the pay-icon click sets it right before it
        // gets here.
        payDialog = payBuilder.createPayDialog(getActivity(), wxApi, payWaysArray, selectedOrderId);
        payDialog.show();
    }

    //订单适配器
    public class OrderAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            // Delegates to getOrder, so the list view's click handler and getView both read from
            // the same orders list.
            return getOrder( position);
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
            // The position doubles as the id; item clicks use getItemAtPosition and never look at
            // this value.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            OrderViewHolder viewHolder;
            View orderView;
            // Rows are recycled: a new row stores its child views in a tag holder, and a reused
            // row gets them back from the tag, so each branch below has to reset every view it
            // uses.
            if(convertView==null){
                viewHolder = new OrderViewHolder();
                orderView = View.inflate(getActivity(), R.layout.my_neworder_item, null);
                viewHolder.orderImage = (ImageView) orderView.findViewById(R.id.tp_orderim);
                viewHolder.nameView = (TextView) orderView.findViewById(R.id.ordername_textitem);
                viewHolder.priceView = (TextView) orderView.findViewById(R.id.textorderprice);
                viewHolder.amountView = (TextView) orderView.findViewById(R.id.order_textamount);
                viewHolder.detailView = (TextView) orderView.findViewById(R.id.text_nowdetail);
                viewHolder.statusView = (TextView) orderView.findViewById(R.id.textview_havause);
                viewHolder.actionIcon = (ImageView) orderView.findViewById(R.id.havapingjia);
                orderView.setTag(viewHolder);
            }else {
                viewHolder=(OrderViewHolder) convertView.getTag();
                orderView = convertView;
            }
            // themeColor is not declared in this class; Color.parseColor throws if the string is
            // not a valid color.
            viewHolder.detailView.setTextColor(Color.parseColor(themeColor));

            final AllOrderJson.Data.SecondData order = getOrder( position);
            int orderStatus = order.getOrderStatus();
            if (orderStatus == 0) {

                // Binding a status-0 row overwrites the selected order, so until a pay icon is
                // tapped the field holds the last unpaid row drawn.
                selectedOrderId = order.getOrderID();
                viewHolder.statusView.setVisibility(View.INVISIBLE);
                viewHolder.detailView.setVisibility(View.INVISIBLE);
                viewHolder.actionIcon.setVisibility(View.VISIBLE);
                viewHolder.actionIcon.setImageDrawable(getResources().getDrawable(R.mipmap.certfukuang));
                viewHolder.actionIcon.setColorFilter(Color.parseColor(themeColor));
                // The listener captures this row's order, so a tap pays for the order shown and
                // not whichever order was bound last.
                viewHolder.actionIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 支付被点击的这一条订单
                        selectedOrderId = order.getOrderID();
                        showPayDialog();
                    }
                });

            } else if (orderStatus == -1) {
                //已关闭
                viewHolder.statusView.setVisibility(View.INVISIBLE);
                viewHolder.detailView.setVisibility(View.VISIBLE);
                viewHolder.actionIcon.setVisibility(View.INVISIBLE);
                viewHolder.detailView.setText(getResources().getString(R.string.hasclosed));

            } else if (orderStatus == 1) {
                // 未使用
                viewHolder.actionIcon.setVisibility(View.GONE);
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setText(ticketLabel + order.getExtractionCode());
                viewHolder.statusView.setTextColor(getResources().getColor(R.color.fontcolor));
                viewHolder.detailView.setVisibility(View.VISIBLE);
                viewHolder.detailView.setText(getResources().getString(R.string.weishiyong));

            } else if (orderStatus == 2) {
                // 已使用
                viewHolder.actionIcon.setVisibility(View.VISIBLE);
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setText(getResources().getString(R.string.yisyong));
                viewHolder.statusView.setTextColor(getResources().getColor(R.color.fontcolor));
                viewHolder.detailView.setVisibility(View.INVISIBLE);
                viewHolder.actionIcon.setImageDrawable(getResources().getDrawable(R.mipmap.certpinglun));
                // The theme tint is set again here because a recycled row may come from another
                // state.
                viewHolder.actionIcon.setColorFilter(Color.parseColor(themeColor));
                viewHolder.actionIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), OutCommentActivity.class);
                        intent.putExtra("spname", order.getOrderName());
                        intent.putExtra("SalesIdx", (int) order.getSalesIdx());
                        intent.putExtra("Comment_OrderID", order.getOrderID());
                        // Uses request code 0 like the other child screens, so returning from the
                        // comment screen goes through onActivityResult.
                        startActivityForResult(intent, 0);
                    }
                });
            } else if (orderStatus == -3) {
                //已成功退款
                viewHolder.actionIcon.setVisibility(View.INVISIBLE);
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setText(ticketLabel + order.getExtractionCode());
                viewHolder.statusView.setTextColor(getResources().getColor(R.color.fontcolor));
                viewHolder.detailView.setVisibility(View.VISIBLE);
                viewHolder.detailView.setText(getResources().getString(R.string.hasingsuccess));

            } else if (orderStatus == -2) {

                // 退款中
                viewHolder.actionIcon.setVisibility(View.INVISIBLE);
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setText(ticketLabel + order.getExtractionCode());
                viewHolder.statusView.setTextColor(getResources().getColor(R.color.fontcolor));
                viewHolder.detailView.setVisibility(View.VISIBLE);
                viewHolder.detailView.setText(getResources().getString(R.string.tuikuangzhong));

            }else if(orderStatus == -4){
                viewHolder.actionIcon.setVisibility(View.INVISIBLE);
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setText(ticketLabel + order.getExtractionCode());
                viewHolder.statusView.setTextColor(getResources().getColor(R.color.fontcolor));
                viewHolder.detailView.setVisibility(View.VISIBLE);
                viewHolder.detailView.setText(getResources().getString(R.string.tksb));
            }else if(orderStatus == 3){
                viewHolder.actionIcon.setVisibility(View.VISIBLE);

                // A recycled row may still carry the tint from status 0 or 2; clearing it shows
                // this drawable untinted. Turning clicks off blocks any listener left over from
                // earlier use, until a later bind calls setOnClickListener, which makes the icon
                // clickable again.
                viewHolder.actionIcon.clearColorFilter();
                viewHolder.actionIcon.setClickable(false);
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setText(getResources().getString(R.string.yisyong));
                viewHolder.statusView.setTextColor(getResources().getColor(R.color.fontcolor));
                viewHolder.detailView.setVisibility(View.INVISIBLE);
                viewHolder.actionIcon.setImageDrawable(getResources().getDrawable(R.mipmap.yip_lun));

            }

            ImageDisplayUtils.displayImage(order.getImage(), viewHolder.orderImage, R.mipmap.default_image, 0, true);
            viewHolder.nameView.setText(order.getOrderName());
            // The price is shown with a yuan sign in front, using the server value as it is.
            viewHolder.priceView.setText("￥" + order.getPrice());
            viewHolder.amountView.setText(getString(R.string.number) + order.getCount());
            return orderView;
        }

    }

    /**
     * Holds the child views of one row so a recycled row avoids a second findViewById pass;
     * getView sets it as the row's tag.
     */
    class OrderViewHolder {

        public ImageView orderImage;
        public TextView nameView;
        public TextView priceView;
        public TextView amountView;
        public TextView detailView;
        public TextView statusView;
        public ImageView actionIcon;

    }

    //响应子页面返回，刷新列表
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the host activity's own launch intent, not the data returned by the child
        // screen.
        Intent intent=getActivity().getIntent();
        // Every child screen started from here uses request code 0, so the two cases are told
        // apart by the login result code and the Result extra (read with a default of 101).
        if (requestCode==0&& resultCode == LoginActivity.RESULT_LOGGED_IN){
            refreshOrders();

        }else if(requestCode==0&&intent.getIntExtra("Result",101)==10){
            refreshOrders();
        }
    }


}
