/*
 * Exercises NewsDatabaseHelper through the DAOs and screens that use it. A NewsListFragment loads
 * an article from the test backend, and when the backend is unreachable it shows the article again
 * from the cache. Saved columns read back in order, and clearAllData empties them but keeps cached
 * answers. Databases written at versions 21 and 19 are upgraded in place; each upgrade test writes
 * a bare old schema into the helper's file before constructing the helper.
 */
package com.raltetix.news.qhqss.util.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonParser;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.bean.dao.ArticleDao;
import com.raltetix.news.qhqss.bean.dao.CacheDao;
import com.raltetix.news.qhqss.bean.dao.ClassifyDao;
import com.raltetix.news.qhqss.bean.dao.ClassifyRelationDao;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.bean.news.CacheData;
import com.raltetix.news.qhqss.bean.news.ClassifyInfo;
import com.raltetix.news.qhqss.fragment.web.NewsListFragment;
import com.raltetix.news.qhqss.requestnet.BackendHost;
import com.raltetix.news.qhqss.util.ClassifyDbUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The local news database as the list fragments use it: cached answers, saved columns, clearing. */
@RunWith(RobolectricTestRunner.class)
public class NewsDatabaseHelperTest {

    /**
     * Hands a NewsListFragment for the given column to BaseFragmentActivity through
     * AppConstants.pendingFragment, then starts that activity. It returns the decor view so
     * ScreenTexts can search the whole window's text.
     */
    private static View openList(long classify) {
        Bundle args = new Bundle();
        args.putLong("columngetId", classify);
        args.putString("titlename", "测试栏目");
        args.putBoolean("hasChannel", true);
        args.putInt("flag", 4);
        NewsListFragment list = new NewsListFragment();
        list.setArguments(args);
        AppConstants.pendingFragment = list;
        return Robolectric.buildActivity(BaseFragmentActivity.class).setup().get().getWindow().getDecorView();
    }

    @Test
    public void articleListAnswerIsCachedAndShownAgainOffline() throws Exception {
        // The group key and an article in column 92100 are stored before the first open, so the
        // online list has something to show and cache.
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        TestApplication.backend().store().getAsJsonArray("articles").add(JsonParser.parseString(
                "{\"Id\": 92101, \"Title\": \"测试：缓存的文章\", \"ClassifyIdx\": 92100, \"ImgSrc\": \"\", \"PostDateTime\": \"2026-12-14 08:00\"}"));
        View online = openList(92100);
        ScreenTexts.idleUntil(() -> ScreenTexts.of(online).contains("测试：缓存的文章"));

        // The current backend address is kept for the finally block, so later tests get it back.
        // Loopback port 1 is expected to refuse connections, so the second list has to take the
        // article from the cache.
        String backend = System.getProperty(BackendHost.PROPERTY);
        try {
            System.setProperty(BackendHost.PROPERTY, "http://127.0.0.1:1");
            View offline = openList(92100);
            ScreenTexts.idleUntil(() -> ScreenTexts.of(offline).contains("测试：缓存的文章"));
        } finally {
            System.setProperty(BackendHost.PROPERTY, backend);
        }
    }

    /** Columns as the channel editor saves them (ViewUtil/ClassifyDbUtil) and the home reads them back; clearAllData empties them. */
    @Test
    public void savedColumnsReadBackInOrderAndClearAllDataKeepsOnlyTheCache() throws Exception {
        NewsDatabaseHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), NewsDatabaseHelper.class);
        ClassifyDao classifies = new ClassifyDao(helper);
        ClassifyRelationDao relations = new ClassifyRelationDao(helper);
        ClassifyInfo a = column(92201, "要闻"), b = column(92202, "本地"), c = column(92203, "体育");
        // Saves b then a as chosen columns and c as unchosen. The reads expect the chosen ones
        // first, in the given order, with ColumnIsAdd "1" and their list index as Position. The
        // unchosen ones follow with "0".
        ClassifyDbUtil.saveColumnRelations(classifies, relations, Arrays.asList(b, a), Collections.singletonList(c));
        List<ClassifyInfo> saved = classifies.queryClassifyList(4, -1);
        assertEquals(3, saved.size());
        assertEquals("本地", saved.get(0).getName());
        assertEquals("1", saved.get(1).getColumnIsAdd());
        assertEquals(1, saved.get(1).getPosition());
        assertEquals("0", saved.get(2).getColumnIsAdd());

        // The same key is written twice through createOrUpdate, and the later JSON is what reads
        // back by that key.
        CacheDao cache = new CacheDao(helper);
        CacheData data = new CacheData();
        data.setKey("key-92200");
        data.setJson("{\"a\":1}");
        cache.createOrUpdate(data);
        data = new CacheData();
        data.setKey("key-92200");
        data.setJson("{\"a\":2}");
        cache.createOrUpdate(data);
        assertEquals("{\"a\":2}", cache.queryData("key-92200").getJson());

        // After clearAllData, both the DAO query and a raw count of ClassifyInfo rows are empty,
        // but the cache entry is still found.
        helper.clearAllData(helper.getWritableDatabase(), helper.getConnectionSource());
        assertTrue(classifies.queryClassifyList(4, -1).isEmpty());
        assertEquals(0, helper.getDao(ClassifyInfo.class).countOf());
        assertNotNull(cache.queryData("key-92200"));
        // OrmLite counts users of the helper that getHelper handed out, so each getHelper needs
        // this release.
        OpenHelperManager.releaseHelper();
    }

    private static ClassifyInfo column(long id, String name) {
        ClassifyInfo info = new ClassifyInfo();
        info.setId(id);
        info.setName(name);
        return info;
    }

    /** An install of version 21 is upgraded in place: its columns get the new fields, its rows stay, missing tables come. */
    @Test
    public void upgradeAddsTheNewColumnsAndKeepsTheRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // uptime is set to 5 so the test can see the upgrade reset it to 0.
        context.getSharedPreferences("PrefsFile", 0).edit().putInt("uptime", 5).commit();
        // The helper opens this file; a version-21 Classify table with only Id and Name makes it
        // run an upgrade instead of a fresh create.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("AheadNews280.db"), null);
        old.execSQL("CREATE TABLE `Classify` (`Id` BIGINT PRIMARY KEY, `Name` VARCHAR)");
        old.execSQL("INSERT INTO `Classify` (`Id`, `Name`) VALUES (92801, '测试：旧栏目')");
        old.setVersion(21);
        old.close();

        NewsDatabaseHelper helper = new NewsDatabaseHelper(context);
        helper.getWritableDatabase();
        ClassifyInfo kept = helper.getDao(ClassifyInfo.class).queryBuilder().where().eq("Id", 92801L).queryForFirst();
        assertEquals("测试：旧栏目", kept.getName());
        // The update succeeds only if the upgrade added ColumnIsAdd to the old table. The Article
        // count then shows that the missing table was created.
        kept.setColumnIsAdd("1");
        helper.getDao(ClassifyInfo.class).update(kept);
        assertEquals(0, helper.getDao(Article.class).countOf());
        assertEquals(0, context.getSharedPreferences("PrefsFile", 0).getInt("uptime", -1));
        helper.close();
    }

    /** An install of version 19 is upgraded too: its Article table gets the new columns, so articles cache again. */
    @Test
    public void upgradeFromNineteenAddsArticlesNewColumns() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("AheadNews280.db"), null);
        old.execSQL("CREATE TABLE `Article` (`Id` BIGINT PRIMARY KEY, `Title` VARCHAR)");
        old.setVersion(19);
        old.close();

        // Nothing opens the database explicitly here; the first ArticleDao write does, and so runs
        // the upgrade from 19. The query by ClassifyType 3 finds the row only if that column was
        // added.
        NewsDatabaseHelper helper = new NewsDatabaseHelper(context);
        Article article = new Article();
        article.setId(92901);
        article.setTitle("测试：升级后的文章");
        article.setClassifyType(3);
        new ArticleDao(helper).create(article);
        assertEquals("测试：升级后的文章", new ArticleDao(helper).queryClassifyList(3, true, 0, 10).get(0).getTitle());
        helper.close();
    }
}
