/*
 * Exercises the my-orders screen against the fake backend. openOrders seeds a user with a token
 * and one order per status, stores a group key and the session id, and then builds
 * MyOrderListActivity. Each test waits for the asynchronous load, taps rows, tabs or buttons, and
 * reads the intent Robolectric captured instead of launching it. The tests cover the
 * status-to-screen mapping in the all-orders tab, paging, the filtered tabs, the pay dialog and an
 * unknown session. Each test uses its own user id, so rows are told apart by the id embedded in
 * their names.
 */
package com.raltetix.news.qhqss.fragment.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.mine.MyOrderListActivity;
import com.raltetix.news.qhqss.activity.shop.FailReturnMoney;
import com.raltetix.news.qhqss.activity.shop.HasTuiMoneyAct;
import com.raltetix.news.qhqss.activity.shop.ItemCommentDetail;
import com.raltetix.news.qhqss.activity.shop.NeedFuKuan;
import com.raltetix.news.qhqss.activity.shop.NotUseActivityDetail;
import com.raltetix.news.qhqss.activity.shop.OrderClosedDetailActivity;
import com.raltetix.news.qhqss.activity.shop.OutCommentActivity;
import com.raltetix.news.qhqss.activity.shop.RefundActivity;
import com.raltetix.news.qhqss.activity.shop.SuccessPinLun;
import com.raltetix.news.qhqss.activity.thirdsdk.ZhiFuBaoPayActivity;
import com.raltetix.news.qhqss.bean.shop.AllOrderJson;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders, tab "all": the user's orders, each status opens its screen; the pay dialog never pays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class OrderListFragmentTest {
    /**
     * These are parallel arrays: SCREENS[i] is the activity that a row with STATUSES[i] must open,
     * so both must keep the same length and order. For example, index 2 pairs status -2 with
     * RefundActivity.
     */
    static final int[] STATUSES = {0, -1, -2, -3, -4, 1, 2, 3};
    static final Class<?>[] SCREENS = {NeedFuKuan.class, OrderClosedDetailActivity.class, RefundActivity.class, HasTuiMoneyAct.class,
            FailReturnMoney.class, NotUseActivityDetail.class, ItemCommentDetail.class, SuccessPinLun.class};

    /** A user of its own (id, token "token-" + id) with one order of each status, named "订单<id>_<status>". */
    static MyOrderListActivity openOrders(int userId) {
        // Rows are appended to the backend's live store, so the requests the activity makes
        // afterwards see them.
        JsonObject store = TestApplication.backend().store();
        // TaoChengFragmentTest.json parses each literal into a JsonObject; the token "token-<id>"
        // is the same value set as the session further down.
        store.getAsJsonArray("users").add(TaoChengFragmentTest.json("{\"ID\": " + userId + ", \"Token\": \"token-" + userId + "\", \"IsTemp\": 0}"));
        for (int status : STATUSES) {
            // Ids follow "O<id>_<status>" and names follow "订单<id>_<status>", so user 9301 with
            // status -2 gets "O9301_-2" and "订单9301_-2". The SalesIdx of 77 is checked later on
            // the comment intent.
            store.getAsJsonArray("orders").add(TaoChengFragmentTest.json("{\"UserId\": " + userId + ", \"OrderID\": \"O" + userId + "_" + status
                    + "\", \"OrderStatus\": " + status + ", \"SalesIdx\": 77, \"OrderName\": \"订单" + userId + "_" + status + "\", \"Price\": \"9.90\", \"Count\": 1}"));
        }
        // The group key and the session are both stored before the build, so the activity starts
        // with this user's token.
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        UserManager.getInstance().setSessionId("token-" + userId);
        return Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
    }

    @Test
    public void allOrdersOpenTheScreenOfTheirStatus() {
        MyOrderListActivity activity = openOrders(9301);
        View root = activity.getWindow().getDecorView();
        // The wait targets status 3, the last one in STATUSES; tapping before the load would find
        // no row.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("订单9301_3"));
        for (int i = 0; i < STATUSES.length; i++) {
            // Rows are tapped in STATUSES order, and each intent is popped at once so that the
            // next iteration reads only its own.
            ScreenTexts.tap(root, "订单9301_" + STATUSES[i]);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(SCREENS[i].getName(), next.getComponent().getClassName());
            // Every status passes the order id under the same "OrderID" extra.
            assertEquals("O9301_" + STATUSES[i], next.getStringExtra("OrderID"));
        }
    }

    @Test
    public void ordersComeFifteenAPage() {
        // Eight extra orders for user 9304, added to the eight from openOrders, make sixteen: one
        // more than a page of fifteen.
        for (int i = 1; i <= 8; i++) {
            TestApplication.backend().store().getAsJsonArray("orders").add(TaoChengFragmentTest.json("{\"UserId\": 9304, \"OrderID\": \"P" + i
                    + "\", \"OrderStatus\": 1, \"OrderName\": \"更多订单" + i + "\", \"Price\": \"1.00\", \"Count\": 1}"));
        }
        MyOrderListActivity activity = openOrders(9304);
        View root = activity.getWindow().getDecorView();
        android.widget.ListView list = root.findViewById(R.id.orderall_list);
        // With sixteen orders in the store, the first load shows exactly fifteen rows.
        ScreenTexts.idleUntil(() -> list.getAdapter().getCount() == 15);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the refresh ends after 100 ms
        // autoLoadMore returns true while more can be loaded, and here it starts the request for
        // page two.
        assertTrue(((SmartRefreshLayout) root.findViewById(R.id.smartRefreshLayout)).autoLoadMore());
        ScreenTexts.idleUntil(() -> list.getAdapter().getCount() == 16);
        // Index 15 is the only row on page two, which is the status-3 order "订单9304_3".
        assertEquals("订单9304_3", ((AllOrderJson.Data.SecondData) list.getAdapter().getItem(15)).getOrderName());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // Page two held one row, fewer than fifteen, so a further autoLoadMore is expected to
        // return false.
        assertFalse("last page reached", ((SmartRefreshLayout) root.findViewById(R.id.smartRefreshLayout)).autoLoadMore());
    }

    @Test
    public void otherTabsListTheirOrdersAndOpenTheirScreens() {
        MyOrderListActivity activity = openOrders(9303);
        View root = activity.getWindow().getDecorView();
        // Each tap on a tab switches the list on the same root and reloads it, hence the wait
        // after each tab.
        ScreenTexts.tap(root, "待付款"); // OrderListFragment2
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("订单9303_-1"));
        // The pending-payment tab lists the status 0 and -1 rows but not the status 1 row.
        assertTrue(ScreenTexts.of(root).contains("订单9303_0") && !ScreenTexts.of(root).contains("订单9303_1"));
        ScreenTexts.tap(root, "订单9303_-1");
        // A status -1 row opens the closed-order screen here as well, the same as in the
        // all-orders mapping.
        assertEquals(OrderClosedDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ScreenTexts.tap(root, "未使用"); // UnusedOrderFragment
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("订单9303_1"));
        // The unused tab lists the status 1 row and neither the status 0 nor the status 2 row.
        assertTrue(!ScreenTexts.of(root).contains("订单9303_0") && !ScreenTexts.of(root).contains("订单9303_2"));
        ScreenTexts.tap(root, "订单9303_1");
        assertEquals(NotUseActivityDetail.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ScreenTexts.tap(root, "待评价"); // CommentableOrderFragment
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("订单9303_2"));
        // The awaiting-comment tab lists the status 2 row and neither the status 1 nor the status
        // 3 row.
        assertTrue(!ScreenTexts.of(root).contains("订单9303_1") && !ScreenTexts.of(root).contains("订单9303_3"));
        ScreenTexts.tap(root, "订单9303_2");
        assertEquals(ItemCommentDetail.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((View) ScreenTexts.find(root, "订单9303_2").getParent()).findViewById(R.id.havapingjia).performClick();
        // The havapingjia button in that row, reached through the title's parent view, starts the
        // comment screen with the order name, the seeded SalesIdx of 77 and the order id as
        // extras.
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals(OutCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("订单9303_2", comment.getStringExtra("spname"));
        assertEquals(77, comment.getIntExtra("SalesIdx", 0));
        assertEquals("O9303_2", comment.getStringExtra("Comment_OrderID"));
    }

    @Test
    public void payDialogSaysWeChatIsMissingAndAlipayOnlyOpensItsScreen() {
        MyOrderListActivity activity = openOrders(9302);
        View root = activity.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("订单9302_0"));
        // On a status-0 row the same havapingjia button opens the pay dialog, not the comment
        // screen it opens for status 2.
        View row = (View) ScreenTexts.find(root, "订单9302_0").getParent();
        row.findViewById(R.id.havapingjia).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());

        pay.findViewById(R.id.WXPay).performClick();
        // The WXPay button only shows the please-check-installed toast and starts no activity.
        assertEquals(activity.getString(R.string.please_check_whether_wechat_is_installed), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // The zfb_pay button starts the pay screen with the order id and nothing more.
        pay.findViewById(R.id.zfb_pay).performClick();
        Intent alipay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZhiFuBaoPayActivity.class.getName(), alipay.getComponent().getClassName());
        assertEquals("O9302_0", alipay.getStringExtra("OrderID"));
        // Building the pay screen from the captured intent runs its setup. The store still holds
        // status 0 afterwards, so opening that screen alone does not change the order.
        Robolectric.buildActivity(ZhiFuBaoPayActivity.class, alipay).setup();
        // The store is a plain JSON array, so the order is found by comparing each OrderID.
        for (com.google.gson.JsonElement o : TestApplication.backend().store().getAsJsonArray("orders")) {
            if ("O9302_0".equals(o.getAsJsonObject().get("OrderID").getAsString())) assertEquals(0, o.getAsJsonObject().get("OrderStatus").getAsInt());
        }
    }

    @Test
    public void aSessionTheServerDoesNotKnowSendsToLogin() {
        // No user or orders are seeded for this test, so the token matches no stored user.
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        UserManager.getInstance().setSessionId("token-unknown");
        MyOrderListActivity activity = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        // The redirect follows the asynchronous request, so the test waits until an intent is
        // recorded. peek leaves that intent queued for the next line.
        ScreenTexts.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
