/*
 * Drives ModeNewActivity with a single column through Robolectric and reads the article rows back
 * from its ListView. The backend's article array is appended to before the screen opens. Each test
 * seeds rows tagged with its own column number and id range, opens the screen, and waits on the
 * list or the SmartRefreshLayout. It then checks paging, pull-to-refresh, opening an article with
 * its read mark, or the offline cache. Rows must be added before the action that should fetch
 * them. quiet has to run before each manual refresh or load-more, so that the call starts from an
 * idle layout.
 */
package com.raltetix.news.qhqss.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.news.ModeNewActivity;
import com.raltetix.news.qhqss.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.requestnet.BackendHost;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A column's article list (as ModeNewActivity shows it): pages, pull-to-refresh, cache, read marks. */
@RunWith(RobolectricTestRunner.class)
public class ReNewFragmentTest {
    /**
     * This is the backend store's own articles array, not a copy, so adding to it changes what the
     * next request returns.
     */
    private final JsonArray articles = TestApplication.backend().store().getAsJsonArray("articles");

    /**
     * Runs before every test so the newspaper-group preference is set before any screen is built.
     */
    @Before
    public void signed() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
    }

    /**
     * Appends one article row for the given column. The minute of PostDateTime is 10 + id % 50, so
     * it always has two digits from 10 to 59; for id 910116 that is 10 + 16, giving 08:26. The
     * title is spliced in unescaped, so it must not contain a double quote.
     */
    private void add(long column, int id, String title, long timeStamp) {
        articles.add(JsonParser.parseString("{\"Id\": " + id + ", \"Title\": \"" + title + "\", \"ClassifyIdx\": " + column + ", \"Type\": 31,"
                + " \"TypeValue\": 4, \"PostDateTime\": \"2026-12-14 08:" + (10 + id % 50) + "\", \"TimeStamp\": " + timeStamp + ", \"Url\": \"\", \"ImgSrc\": \"\"}"));
    }

    /**
     * The name list, column-id list and URL list each hold exactly one entry. setup() takes the
     * activity through create, start and resume before returning it.
     */
    private ModeNewActivity open(long column) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModeNewActivity.class).putExtra("title", "栏目").putExtra("flag", 4)
                .putStringArrayListExtra("namelist", new ArrayList<>(Arrays.asList("列表"))).putIntegerArrayListExtra("ColumnIdlist", new ArrayList<>(Arrays.asList((int) column)))
                .putStringArrayListExtra("mUrls", new ArrayList<>(Arrays.asList("")));
        return Robolectric.buildActivity(ModeNewActivity.class, intent).setup().get();
    }

    /**
     * Collects titles in list order and skips positions whose item is not an Article, so the size
     * counts articles only.
     */
    private static List<String> titles(ModeNewActivity activity) {
        ListView list = activity.findViewById(R.id.create_newlist);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Article) titles.add(((Article) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    /** Waits until the list's requests are answered and its refresh/load-more has ended (it ends 100 ms after). */
    private static void quiet(SmartRefreshLayout refresh) {
        // First wait: each check advances the main looper by 200 ms, until the layout is neither
        // refreshing nor loading.
        ScreenTexts.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return !refresh.isRefreshing() && !refresh.isLoading();
        });
        // Second wait: it succeeds only once 500 ms of wall-clock time have passed and the layout
        // is still idle, so a refresh or load-more that starts again in that window is not missed.
        long end = System.currentTimeMillis() + 500;
        ScreenTexts.idleUntil(() -> System.currentTimeMillis() > end && !refresh.isRefreshing() && !refresh.isLoading());
    }

    @Test
    public void listLoadsMorePagesAndTapOpensTheArticleMarkedRead() {
        // Seeds 17 rows with timestamps 1000 to 1016, two more than the first page of 15 awaited
        // below, so load-more must bring exactly 2.
        for (int i = 0; i < 17; i++) add(9101, 910100 + i, "分页稿件" + i, 1000 + i);
        ModeNewActivity activity = open(9101);
        ScreenTexts.idleUntil(() -> titles(activity).size() == 15);
        // The newest row, with timestamp 1016, is already on the first page.
        assertTrue(ScreenTexts.of(activity.getWindow().getDecorView()).contains("分页稿件16"));

        // Let the initial load finish so autoLoadMore starts from an idle layout; the assert
        // expects it to return true.
        quiet(activity.findViewById(R.id.smartRefreshLayout));
        assertTrue(((SmartRefreshLayout) activity.findViewById(R.id.smartRefreshLayout)).autoLoadMore());
        ScreenTexts.idleUntil(() -> titles(activity).size() == 17);
        // After load-more all 17 rows are listed, and the oldest, with timestamp 1000, sits last
        // at index 16.
        assertEquals("分页稿件0", titles(activity).get(16));

        // Tapping the row starts the article screen; getNextStartedActivity returns that intent
        // and removes it from the queue.
        ScreenTexts.tap(activity.getWindow().getDecorView(), "分页稿件16");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebNewsHasCommentActivity.class.getName(), opened.getComponent().getClassName());
        // The intent carries the tapped Article itself, so its id is the one seeded for index 16.
        assertEquals(910116, ((Article) opened.getSerializableExtra("NEWS_DATA_LIST")).getId());
        // Read ids are kept as one string of comma-terminated entries, hence the trailing comma.
        assertTrue(UserManager.getSettings().getNewsIsreadIds().contains("910116,"));
    }

    @Test
    public void pullToRefreshReloadsOnlyWhenTheLastPostDateChanged() {
        add(9102, 910200, "刷新旧稿", 2000);
        ModeNewActivity activity = open(9102);
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartRefreshLayout);
        ScreenTexts.idleUntil(() -> titles(activity).contains("刷新旧稿"));
        // The layout must be idle before autoRefresh is called.
        quiet(refresh);

        add(9102, 910201, "刷新同时间稿", 2000); // the column's last post date stays the same
        assertTrue(refresh.autoRefresh());
        quiet(refresh);
        // The added row has the same timestamp, 2000, so this refresh does not reload the list and
        // the row stays hidden.
        assertFalse(titles(activity).contains("刷新同时间稿"));

        // Timestamp 2001 is newer than the column's last one, so the next refresh reloads.
        add(9102, 910202, "刷新新稿", 2001);
        assertTrue(refresh.autoRefresh());
        ScreenTexts.idleUntil(() -> titles(activity).contains("刷新新稿"));
        // The reload fetches the whole column, so the row skipped by the earlier refresh now shows
        // too.
        assertTrue(titles(activity).contains("刷新同时间稿"));
    }

    @Test
    public void columnSeenOnceShowsFromTheCacheWithoutNetwork() {
        add(9103, 910300, "缓存稿件", 3000);
        // Opening once with the backend reachable lets the column's rows be cached.
        ModeNewActivity online = open(9103);
        ScreenTexts.idleUntil(() -> titles(online).contains("缓存稿件"));

        // Keeps the backend address so finally can restore it for later tests.
        String server = System.getProperty(BackendHost.PROPERTY);
        System.setProperty(BackendHost.PROPERTY, "http://127.0.0.1:1"); // nothing answers
        try {
            // A second screen for the same column, with the backend unreachable, must still show
            // the cached title.
            ModeNewActivity offline = open(9103);
            ScreenTexts.idleUntil(() -> ScreenTexts.of(offline.getWindow().getDecorView()).contains("缓存稿件"));
        } finally {
            System.setProperty(BackendHost.PROPERTY, server);
        }
    }
}
