package com.raltetix.news.qhqss.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.other.LifeServiceListActivity;
import com.raltetix.news.qhqss.activity.web.DefaultWeb;
import com.raltetix.news.qhqss.bean.mine.LifeClassify;
import com.raltetix.news.qhqss.bean.mine.YingtanLifeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The local-life rows (YingtanLifeAdapter, LifeServiceAdapter, LifeAdapter, LifeClassifyAdapter) in a list
 * as a screen shows them. No first-commit screen hosts them yet (see the report).
 */
@RunWith(RobolectricTestRunner.class)
public class YingtanLifeAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private ListView show(BaseAdapter adapter) {
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        return list;
    }

    private static <T> List<T> parse(String json, TypeToken<List<T>> type) {
        return new Gson().fromJson(json, type.getType());
    }

    private static List<YingtanLifeResult.Model> models() {
        String twoHoursAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 2 * 3600_000L - 60_000));
        return parse("[{\"Title\": \"测试：开锁\", \"ReadCount\": \"12\", \"Phone\": \"13800092501\", \"IsPut\": 0, \"IsChecked\": 1, \"IsPutText\": \"上架\","
                + " \"IsCheckedText\": \"已审核\", \"ClassifyName\": \"家政\", \"Image\": \"/a.png\", \"PostDate\": \"" + twoHoursAgo + "\"},"
                + " {\"Title\": \"测试：搬家\", \"ReadCount\": \"0\", \"Phone\": \"13800092502\", \"IsPut\": 1, \"IsChecked\": 0, \"IsPutText\": \"下架\","
                + " \"IsCheckedText\": \"待审核\", \"ClassifyName\": \"搬运\", \"Image\": \"http://x/b.png\", \"PostDate\": \"" + twoHoursAgo + "\"}]",
                new TypeToken<List<YingtanLifeResult.Model>>() { });
    }

    @Test
    public void serviceRowsCallOnlyWhatIsOnTheShelf() {
        List<String> called = new ArrayList<>();
        YingtanLifeAdapter adapter = new YingtanLifeAdapter(activity, models());
        adapter.setCallListener(called::add);
        ListView list = show(adapter);
        List<String> texts = ScreenTexts.of(list);
        assertTrue(texts.contains("12人浏览"));
        assertFalse(texts.contains("0人浏览"));

        list.getChildAt(0).findViewById(R.id.item_call).performClick();
        assertEquals("[13800092501]", called.toString());
        list.getChildAt(1).findViewById(R.id.item_call).performClick();
        assertEquals(1, called.size());
        assertEquals(activity.getString(R.string.be_off_shelf_cannot_call), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myNoticesShowTheirReviewAndShelfStateAndTheLikedListItsAge() {
        ListView mine = show(new LifeServiceAdapter(activity, models()));
        assertEquals("[测试：开锁, 已审核, 上架]", ScreenTexts.of(mine.getChildAt(0)).toString());
        assertEquals("[测试：搬家, 待审核]", ScreenTexts.of(mine.getChildAt(1)).toString());
        ListView liked = show(new LifeAdapter(activity, models()));
        assertTrue(ScreenTexts.of(liked.getChildAt(0)).containsAll(List.of("家政", "测试：开锁", "2小时前")));
    }

    @Test
    public void classifyPagesOpenTheirListOrLink() {
        UserManager.getInstance().setSessionId("token-zhang");
        ArrayList<LifeClassify> all = new ArrayList<>(parse("[{\"Idx\": 1, \"Name\": \"a\"}, {\"Idx\": 2, \"Name\": \"b\"}, {\"Idx\": 3, \"Name\": \"c\"},"
                + " {\"Idx\": 4, \"Name\": \"d\"}, {\"Idx\": 92601, \"Name\": \"测试：维修\", \"Url\": \"\"},"
                + " {\"Idx\": 92602, \"Name\": \"测试：缴费\", \"Url\": \"http://pay.example/?IsLogin=1\"}]", new TypeToken<List<LifeClassify>>() { }));
        LifeClassifyAdapter second = new LifeClassifyAdapter(activity, all, 1, 4);
        second.setLoginChecker((type, url) -> true);
        ListView page = show(second);
        assertEquals("[测试：维修, 测试：缴费]", ScreenTexts.of(page).toString());

        page.getChildAt(0).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(LifeServiceListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(92601, list.getIntExtra("CLASSFYID", 0));
        page.getChildAt(1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefaultWeb.class.getName(), web.getComponent().getClassName());
        assertEquals("http://pay.example/?IsLogin=1&Token=token-zhang", web.getStringExtra("INTENT_LINK_URL"));
    }
}
