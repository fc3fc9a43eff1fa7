package com.raltetix.news.qhqss.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.other.YingtanZWHActivity;
import com.raltetix.news.qhqss.activity.web.WebServiceActivity;
import com.raltetix.news.qhqss.bean.subscribe.ViewClasssBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Editing my subscriptions: open one, switch to edit mode, remove and reorder (MySubscribeActivity doesn't host it yet). */
@RunWith(RobolectricTestRunner.class)
public class SubscribeAdapterTest {

    @Test
    public void mySubscriptionsOpenRemoveAndReorder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserManager.getInstance().setSessionId("token-zhang");
        ArrayList<ViewClasssBean> items = new Gson().fromJson("[{\"Idx\": 92701, \"Name\": \"测试：政务号\", \"Url\": \"\", \"TypeValue\": 4},"
                + " {\"Idx\": 92702, \"Name\": \"测试：服务号\", \"Url\": \"http://svc.example/a\"}]", new TypeToken<ArrayList<ViewClasssBean>>() { }.getType());
        List<String> seen = new ArrayList<>();
        SubscribeAdapter adapter = new SubscribeAdapter(activity, items, null, false);
        adapter.setListener(new SubscribeAdapter.SubscribeActionListener() {
            public void onItemRemove(int idx) {
                seen.add("remove " + idx);
            }

            public void onStartDrag(SubscribeAdapter.SubscribeViewHolder holder) {
                seen.add("drag");
            }

            public void onDataChanged(ArrayList<ViewClasssBean> now) {
                seen.add(now.get(0).getName());
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        assertTrue(ScreenTexts.of(list).contains("测试：服务号"));

        list.getChildAt(0).findViewById(R.id.ll_parent).performClick();
        Intent column = shadowOf(activity).getNextStartedActivity();
        assertEquals(YingtanZWHActivity.class.getName(), column.getComponent().getClassName());
        assertEquals(92701, column.getIntExtra("SERVICEID", 0));
        assertTrue(column.getBooleanExtra("ISFOLLOW", false));
        list.getChildAt(1).findViewById(R.id.ll_parent).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebServiceActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://svc.example/a?Token=token-zhang", web.getStringExtra("INTENT_LINK_URL"));

        adapter.toggleItemViews(list, true);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_cancel).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.item_contact).getVisibility());
        list.getChildAt(1).findViewById(R.id.iv_cancel).performClick();
        list.getChildAt(0).findViewById(R.id.ll_parent).performLongClick();
        adapter.onItemMove(1, 0);
        assertEquals("[remove 92702, drag, 测试：服务号]", seen.toString());
        assertEquals(92702, items.get(0).getIdx());
    }
}
