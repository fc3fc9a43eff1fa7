/*
 * Exercises the My Subscriptions page as opened from the subscription fragment. It checks that
 * user 1's followed services are listed in their stored order, that they open, and that they can
 * be removed and reordered. Follows live in the shared JSON backend store as entries tying a user
 * id and kind to a service id. The local ORMLite table of ViewClasssBean rows is checked alongside
 * it. After each removal and after a move, the test compares the backend through follows and the
 * table through its DAO. It then reopens the page to see that the new order holds.
 */
package com.raltetix.news.qhqss.activity.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.other.YingtanLifeActivityTest;
import com.raltetix.news.qhqss.activity.other.YingtanZWHActivity;
import com.raltetix.news.qhqss.activity.web.WebServiceActivity;
import com.raltetix.news.qhqss.bean.subscribe.ViewClasssBean;
import com.raltetix.news.qhqss.fragment.subscribe.SubscribeFragment;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;
import com.raltetix.news.qhqss.weiget.common.ItemMoveListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** 我的订阅 as the subscription page opens it: my subscriptions (accounts and windows) in my order, open one, remove one, reorder. */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeActivityTest {

    /**
     * pendingFragment is set before the host is built so the generic BaseFragmentActivity carries
     * the subscription fragment, whose entry is then tapped. Each call builds a fresh host and
     * page, which the reopening at the end relies on.
     */
    private static MySubscribeActivity open() {
        AppConstants.pendingFragment = new SubscribeFragment();
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        host.findViewById(R.id.ll_my_subscribe).performClick();
        return YingtanLifeActivityTest.next(host, MySubscribeActivity.class);
    }

    private static View row(ViewGroup list, String text) {
        // Looks only at the list's direct children, so only rows currently laid out can be found.
        // When no row holds the text, it throws AssertionError naming that text.
        for (int i = 0; i < list.getChildCount(); i++) if (ScreenTexts.find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        throw new AssertionError(text);
    }

    /**
     * Lists, in store order and separated by spaces, the ids that user "1" follows with kind
     * service. An id gets a colon and its Sort value only when the entry has one, so after the
     * move it reads "101:0 92701:2 92703:1". Other users and kinds are skipped.
     */
    private static String follows() {
        StringBuilder out = new StringBuilder();
        for (JsonElement e : TestApplication.backend().store().getAsJsonArray("follows")) {
            JsonObject f = e.getAsJsonObject();
            if ("1".equals(f.get("UserId").getAsString()) && "service".equals(f.get("Kind").getAsString())) {
                out.append(f.get("Id").getAsString()).append(f.has("Sort") ? ":" + f.get("Sort").getAsInt() : "").append(' ');
            }
        }
        // Trimming drops the trailing space left by the last append, and gives an empty string
        // when nothing matches.
        return out.toString().trim();
    }

    @Test
    public void mySubscriptionsOpenAndAreRemovedAndReorderedOnTheServerAndInTheTable() throws Exception {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        UserManager.getInstance().setSessionId("token-zhang");
        UserManager.getInstance().setIsTemp(0);
        String[] names = {"测试：政务号", "测试：服务号", "测试：第三号", "测试：第四号", "测试：别人的号"};
        // Each pass seeds channel and follow ids 92701 to 92705 by appending i + 1 to "9270". Only
        // the second channel has a URL. The fifth follow belongs to user 2, so that channel must
        // not be listed.
        for (int i = 0; i < 5; i++) {
            YingtanLifeActivityTest.add("channels", "{Id: 9270" + (i + 1) + ", Idx: 9270" + (i + 1) + ", Name: '" + names[i] + "', ImageUrl: '', TypeValue: 4,"
                    + " Url: '" + (i == 1 ? "http://svc.example/a" : "") + "'}");
            YingtanLifeActivityTest.add("follows", "{UserId: " + (i == 4 ? 2 : 1) + ", Kind: 'service', Id: '9270" + (i + 1) + "'}");
        }
        YingtanLifeActivityTest.add("follows", "{UserId: 1, Kind: 'service', Id: '312'}"); // 社保查询, a window followed from 服务
        MySubscribeActivity page = open();
        View root = YingtanLifeActivityTest.shows(page, "测试：第三号");
        List<String> texts = ScreenTexts.of(root);
        // The first three seeded subscriptions must appear in the order they were added to the
        // store.
        assertTrue(texts.indexOf("测试：政务号") < texts.indexOf("测试：服务号") && texts.indexOf("测试：服务号") < texts.indexOf("测试：第三号"));
        assertFalse(texts.contains("测试：别人的号"));
        RecyclerView list = page.findViewById(R.id.rv);
        ScreenTexts.tap(root, "测试：政务号");
        Intent column = shadowOf(page).getNextStartedActivity();
        assertEquals(YingtanZWHActivity.class.getName(), column.getComponent().getClassName());
        // A channel without a URL opens the column screen with its id and with ISFOLLOW set to
        // true.
        assertEquals(92701, column.getIntExtra("SERVICEID", 0));
        assertTrue(column.getBooleanExtra("ISFOLLOW", false));
        ScreenTexts.tap(root, "测试：服务号");
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebServiceActivity.class.getName(), web.getComponent().getClassName());
        // A channel with a URL opens the web screen instead, with the session token appended as a
        // query parameter.
        assertEquals("http://svc.example/a?Token=token-zhang", web.getStringExtra("INTENT_LINK_URL"));

        Dao<ViewClasssBean, Integer> table = OpenHelperManager.getHelper(page, NewsDatabaseHelper.class).getDao(ViewClasssBean.class);
        // User 1 follows four seeded channels plus window 312, which makes five rows before the
        // one the comment names.
        assertEquals(6, table.countOf()); // with 要闻, which the data gives zhangsan
        ScreenTexts.tap(row(list, "社保查询"), "取消订阅");
        // Each removal is awaited before the next row lookup, so the lookup never catches a row
        // that is on its way out.
        ScreenTexts.idleUntil(() -> !ScreenTexts.of(root).contains("社保查询"));
        ScreenTexts.tap(row(list, "测试：第四号"), "取消订阅");
        ScreenTexts.idleUntil(() -> !ScreenTexts.of(root).contains("测试：第四号"));
        // After removing 312 and 92704, the store holds 101, which is not seeded here, and the
        // three seeded ids left; no entry has a Sort yet.
        assertEquals("101 92701 92702 92703", follows());
        // Edit mode shows a cancel icon on each row, and settling lets layout finish so the icon
        // has a measured width.
        ScreenTexts.tap(root, "编辑");
        ScreenTexts.settle(root);
        View cancel = row(list, "测试：服务号").findViewById(R.id.iv_cancel);
        // The icon must really be visible, laid out and drawn, not merely present in the row.
        assertTrue(cancel.isShown() && cancel.getWidth() > 0 && ((android.widget.ImageView) cancel).getDrawable() != null);
        cancel.performClick();
        ScreenTexts.idleUntil(() -> !ScreenTexts.of(root).contains("测试：服务号"));
        assertEquals("101 92701 92703", follows());
        // Removing in edit mode also deletes the row from the local table, not only from the
        // backend.
        assertNull(table.queryForId(92702));

        ((ItemMoveListener) list.getAdapter()).onItemMove(2, 1); // what a drag in edit mode hands the list
        // The store is rewritten so each entry's Sort equals its new position: 101 at 0, 92703 at
        // 1, 92701 at 2.
        ScreenTexts.idleUntil(() -> follows().equals("101:0 92701:2 92703:1"));
        assertEquals(1, table.queryForId(92703).getSortIndex());
        assertEquals(2, table.queryForId(92701).getSortIndex());
        // A newly opened page reads its order from the stored data, so the move must outlive the
        // adapter that made it.
        texts = ScreenTexts.of(YingtanLifeActivityTest.shows(open(), "测试：第三号"));
        assertTrue(texts.indexOf("测试：第三号") < texts.indexOf("测试：政务号"));
    }
}
