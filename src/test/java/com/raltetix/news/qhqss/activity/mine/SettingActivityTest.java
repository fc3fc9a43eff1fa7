/*
 * Reaches 设置 from the main tab activity and checks cache clearing. The home page first fills the
 * image cache directory, and the test adds one Article row and one ViewClasssBean row through the
 * ORMLite helper. Clearing then shows a formatted zero size, removes the cached image files and
 * the Article row, and keeps the ViewClasssBean row. The steps to reach the page and wait for it
 * come from YingtanLifeActivityTest's helpers.
 */
package com.raltetix.news.qhqss.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.raltetix.news.config.ApiConfig;
import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.TransactionMainTabAct;
import com.raltetix.news.qhqss.activity.other.YingtanLifeActivityTest;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.bean.subscribe.ViewClasssBean;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.time.Duration;

/** 我的 → 设置: the image cache's size; clearing it empties the cache and the cached news tables, not the subscriptions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SettingActivityTest {

    @Test
    public void showsTheCacheSizeAndClearsTheCacheAndTheCachedNews() throws Exception {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        TransactionMainTabAct main = Robolectric.buildActivity(TransactionMainTabAct.class).setup().get();
        File images = new File(ApiConfig.cachePath); // the home page's pictures, as Glide keeps them
        // Waits until the home page's pictures are on disk: file names ending in ".0", which is
        // how the disk cache names its entries.
        ScreenTexts.idleUntil(() -> images.list() != null && Arrays.stream(images.list()).anyMatch(name -> name.endsWith(".0")));
        // The same database helper the app uses, so rows created here are the ones the cache
        // clearing sees.
        NewsDatabaseHelper db = OpenHelperManager.getHelper(main, NewsDatabaseHelper.class);
        Article article = new Article();
        article.setId(9971);
        db.getDao(Article.class).create(article);
        ViewClasssBean subscription = new ViewClasssBean();
        subscription.setIdx(9972);
        // One row in each table, with distinct ids 9971 and 9972, so the counts after clearing are
        // 0 and 1.
        db.getDao(ViewClasssBean.class).create(subscription);

        main.findViewById(R.id.main_tabv).performClick();
        // Moves the clock one second and calls computeScroll on the pager so the page change to
        // the 我的 tab completes before the search for 设置.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.viewpager).computeScroll();
        ScreenTexts.tap(YingtanLifeActivityTest.shows(main, "设置"), "设置");
        SettingActivity settings = YingtanLifeActivityTest.next(main, SettingActivity.class);
        View root = settings.getWindow().getDecorView();
        TextView size = settings.findViewById(R.id.tv_cache_size);
        // Before clearing, the shown size differs from zero formatted the same way.
        assertNotEquals(Formatter.formatFileSize(settings, 0), size.getText().toString());

        ScreenTexts.tap(root, "清除缓存");
        // Zero goes through Formatter too, so the comparison follows the same locale formatting as
        // the page.
        ScreenTexts.idleUntil(() -> size.getText().toString().equals(Formatter.formatFileSize(settings, 0)));
        assertFalse(Arrays.stream(images.list()).anyMatch(name -> name.endsWith(".0")));
        assertEquals(0, db.getDao(Article.class).countOf());
        // The subscription table still holds its one row.
        assertEquals(1, db.getDao(ViewClasssBean.class).countOf());
    }
}
