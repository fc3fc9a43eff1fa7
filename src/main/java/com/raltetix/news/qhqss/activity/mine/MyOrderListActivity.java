/*
 * Builds the order screen with no layout of its own: a title, the tab names from a string array
 * and four fragments go to PlainScreen.showTabs.
 */
package com.raltetix.news.qhqss.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseNewActivity;
import com.raltetix.news.qhqss.fragment.order.CommentableOrderFragment;
import com.raltetix.news.qhqss.fragment.order.OrderListFragment;
import com.raltetix.news.qhqss.fragment.order.OrderListFragment2;
import com.raltetix.news.qhqss.fragment.order.UnusedOrderFragment;

import java.util.Arrays;

/**
 * 我的订单: all orders, unpaid and closed ones, unused ones and those to review, one tab each.
 */
public class MyOrderListActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab names and the fragments go in as two lists in the same order, so adding or
        // removing a tab means changing both the act_order_tabs array and this list.
        PlainScreen.showTabs(this, getString(R.string.act_orders),
                Arrays.asList(getResources().getStringArray(R.array.act_order_tabs)),
                Arrays.<Fragment>asList(new OrderListFragment(), new OrderListFragment2(),
                        new UnusedOrderFragment(), new CommentableOrderFragment()));
    }
}
