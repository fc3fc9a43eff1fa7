/*
 * Shows the signed-in user's orders of request type 2 as a paged, pull-to-refresh list, with a
 * comment button on rows whose status is 2. Setup runs from onActivityCreated: views are bound,
 * the adapter is attached, and autoRefresh starts the first load. loadOrders is the single request
 * path for both refresh and load-more, and it shares the page counter, the orders list and allPage
 * with the adapter and with the end-of-list check. Row taps, comment buttons and the relogin
 * prompt all start activities with request code 0, and onActivityResult uses their result to
 * decide whether to reload from page 1.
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
import com.raltetix.news.qhqss.activity.shop.ItemCommentDetail;
import com.raltetix.news.qhqss.activity.shop.OutCommentActivity;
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
 * 描述：可评价的订单列表
 */

public class CommentableOrderFragment extends BaseFragment {

    private CommentOrderAdapter adapter;
    /**
     * Backing list read directly by the adapter; a refresh replaces its contents and load-more
     * appends, so items stay in server page order.
     */
    private List<AllOrderJson.Data.SecondData> orders = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private ListView listView;
    private AheadNews2Application app5;
    /**
     * Total page count reported by the server; it stays 0 until a response carrying at least one
     * order arrives.
     */
    private long allPage;
    /**
     * Number of the last page requested, counted from 1; it is 0 only between a refresh reset and
     * the request that follows it.
     */
    private int page;
    int responseCode;
    /**
     * Pay-way strings from the latest non-empty page, replaced rather than merged each time such a
     * page arrives.
     */
    private ArrayList<String> payWays = new ArrayList<>();
    /**
     * Session id that was current when the server answered with a 4xxxx code; null until then, and
     * compared in onActivityResult so that coming back from login with the same session does not
     * reload.
     */
    private String expiredSession;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.no_comment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout, which initViews searches for its child views.
        initViews();
    }

    private void initViews() {
        emptyView = getView().findViewById(R.id.no_content);
        listView = (ListView) getView().findViewById(R.id.no_commentlist);
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
        app5 = (AheadNews2Application) getActivity().getApplication();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's getItem returns the order itself, so the cast yields the tapped
                // order; request code 0 sends the detail screen's result to onActivityResult.
                AllOrderJson.Data.SecondData item = (AllOrderJson.Data.SecondData) parent.getItemAtPosition(position);
                if (item != null) {
                    Intent intent = new Intent(getActivity(), ItemCommentDetail.class);
                    intent.putExtra("OrderID", item.getOrderID());
                    startActivityForResult(intent, 0);
                }
            }
        });

        initAdapter();

    }

    private void initAdapter() {
        adapter = new CommentOrderAdapter();
        listView.setAdapter(adapter);
        initRefresh();
    }

    private void initRefresh() {
        // Starts the first load: autoRefresh shows the header and triggers onRefresh through the
        // listener registered just below.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Load-more may have been switched off when the last page was reached, so a new
                // pull turns it back on before page 1 is fetched again.
                CommentableOrderFragment.this.refreshLayout.setEnableLoadMore(true);
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // false keeps the page counter, so the next page is appended to the current
                // orders.
                loadOrders(false);
            }
        });
    }

    private void refreshData() {
        loadOrders(true);
    }

    private void loadOrders(final boolean refresh) {
        // A refresh restarts paging, so the request below asks for page 1.
        if (refresh) page = 0;
        HashMap<String, Object> map = new HashMap<>();
        map.put("Token", UserManager.getInstance().getSessionId());
        map.put("Type", 2);
        // Pages are sent counting from 1 and the counter advances before the answer arrives: after
        // a refresh page is 1, and the next load-more asks for page 2 and leaves page at 2.
        map.put("Page", page + 1);
        map.put("PageSize", 15);
        map.put("NewspaperGroupIdx", "8850");
        page++;
        // The request runs on the IO scheduler and the callback on the main thread, which is why
        // the callback can touch views directly.
        RetrofitClient.getInstance(getActivity()).getCoreApi().queryUserOrders("https://cmsapi.example/api/Pay/QueryUserOrders", map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver(getActivity(), new RequestCallback<AllOrderJson>() {
            @Override
            public void onSuccess(AllOrderJson allOrderJson) {
                // On refresh the old rows are dropped only once the answer arrives, so the list
                // stays filled while loading; 100 is the delay in milliseconds before the header
                // or footer closes.
                if (refresh) {
                    orders.clear();
                    refreshLayout.finishRefresh(100);
                } else {
                    refreshLayout.finishLoadMore(100);
                }
                if (allOrderJson != null) {
                    responseCode = allOrderJson.getCode();
                    // Integer division groups codes by their ten-thousands digit: 0 to 9999 gives
                    // 0 and counts as success, 40001 gives 4 and asks the user to log in again,
                    // and any other group shows the server's message.
                    if ((responseCode / 10000) == 0) {
                        // An empty page changes neither orders, allPage nor payWays, and the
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
                        // Remembered so onActivityResult can tell whether the login screen
                        // actually changed the session.
                        expiredSession = UserManager.getInstance().getSessionId();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 0);
                        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    } else {
                        ToastUtil.makeText(getActivity(), allOrderJson.getMessage()).show();
                    }
                }

                // With no orders the empty view replaces the list only when a network is
                // available; offline, the current visibility is kept and the toast below is shown
                // instead.
                if (orders == null || orders.size() == 0) {
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }

                // Stops load-more after the last page, e.g. allPage 3 and page 3; since allPage is
                // 0 until a non-empty page arrives, an empty first answer also disables it.
                if (page >= allPage) {
                    refreshLayout.setEnableLoadMore(false);
                }

                // Checked after every successful callback, whatever data it carried.
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.makeText(getActivity(), R.string.bad_net).show();
                }

            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                // A failed refresh hides the list behind the empty view without clearing orders; a
                // failed load-more steps page back so the next attempt asks for the same page
                // again.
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

    /**
     * Reads the fragment's orders list directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    public class CommentOrderAdapter extends BaseAdapter {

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
            // Ids are list positions, not order ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are reused with their holder stored as the tag, so a recycled row keeps
            // its previous state unless getView sets it again.
            CommentOrderHolder holder = null;
            if (convertView == null) {
                holder = new CommentOrderHolder();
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
                holder = (CommentOrderHolder) convertView.getTag();
            }
            final AllOrderJson.Data.SecondData item = getOrder(position);
            // Captured as finals so the comment button's click listener can put them into its
            // intent.
            final String orderId = item.getOrderID();
            int status = item.getOrderStatus();
            // Narrowed to int before being put as the SalesIdx extra, so that extra is an int.
            final int salesIdx = (int) item.getSalesIdx();
            final String orderName = item.getOrderName();


            // Status 2 orders get the comment button, the status label and the image. Other
            // statuses hide the comment button and status label and show the default image.
            if (status == 2) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(getResources().getString(R.string.yisyong));
                holder.statusText.setTextColor(getResources().getColor(R.color.color_969696));
                holder.detailText.setVisibility(View.INVISIBLE);
                holder.commentIcon.setVisibility(View.VISIBLE);
                holder.commentIcon.setImageDrawable(getResources().getDrawable(R.mipmap.certpinglun));
                holder.commentIcon.setColorFilter(Color.parseColor(themeColor));
                holder.commentIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), OutCommentActivity.class);
                        intent.putExtra("spname", orderName);
                        intent.putExtra("SalesIdx", salesIdx);
                        intent.putExtra("Comment_OrderID", orderId);
                        startActivityForResult(intent, 0);
                    }
                });
                ImageDisplayUtils.displayImage(item.getImage(), holder.image, R.mipmap.default_image, 0, true);
            } else {
                holder.statusText.setVisibility(View.GONE);
                holder.detailText.setVisibility(View.VISIBLE);
                holder.commentIcon.setVisibility(View.GONE);
                // Clearing the listener keeps a recycled row from opening the comment screen for
                // the order it showed before.
                holder.commentIcon.setOnClickListener(null);
                holder.image.setImageResource(R.mipmap.default_image);
            }

            holder.nameText.setText(item.getOrderName());
            // The price is prefixed with the yuan sign and the count with the string resource
            // label, for every status.
            holder.priceText.setText("￥" + item.getPrice());
            holder.amountText.setText(getString(R.string.number) + item.getCount());

            return convertView;
        }


    }

    /**
     * Holds a row's child views so getView looks them up only once, when the row is first
     * inflated.
     */
    class CommentOrderHolder {
        public ImageView image;
        public TextView nameText;
        public TextView priceText;
        public TextView amountText;
        public TextView detailText;
        public TextView statusText;
        public ImageView commentIcon;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 equals Activity.RESULT_CANCELED, so backing out of a screen started
        // here reloads the list from page 1, unless the session is still the expired one.
        if (requestCode == 0 && resultCode == 0
                && (expiredSession == null || !expiredSession.equals(UserManager.getInstance().getSessionId()))) {
            adapter.notifyDataSetChanged();
            refreshData();
        } else if (requestCode == 0 && resultCode == LoginActivity.RESULT_LOGGED_IN) {
            refreshData();
        } else if (requestCode == 0 && data != null && data.getIntExtra("Result", 101) == 10) {
            refreshData();
        }
    }

}
