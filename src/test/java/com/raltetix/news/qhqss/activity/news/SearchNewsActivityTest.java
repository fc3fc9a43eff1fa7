/*
 * Drives the search screen under Robolectric. Each test seeds articles into the shared test
 * backend through YingtanLifeActivityTest.add, opens the main tab activity, taps its search entry
 * and picks up the SearchNewsActivity it started. The first test checks four things: the toast for
 * an empty keyword, that a keyword keeps only matching titles, that tapping a result starts
 * WebNewsHasCommentActivity with that Article, and that a broader keyword lists both seeded
 * titles. The second test checks that a scheduled live item shows its start as month-day and
 * hour-minute followed by 开始. Both set the newspaper group preference before any activity is
 * built.
 */
package com.raltetix.news.qhqss.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.TransactionMainTabAct;
import com.raltetix.news.qhqss.activity.other.YingtanLifeActivityTest;
import com.raltetix.news.qhqss.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 首页 → 搜索: the news whose title holds the keyword; an empty keyword is refused; a result opens its article. */
@RunWith(RobolectricTestRunner.class)
public class SearchNewsActivityTest {

    @Test
    public void keywordFindsTheNewsThatHoldItAndOpensThem() {
        // The group is stored before the main activity is built, so the screens start with it
        // already in preferences.
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        // Both titles share the prefix that the last search uses, but only this one holds the
        // first keyword. The second is there to prove that non-matching titles are dropped.
        YingtanLifeActivityTest.add("articles", "{Id: 9961, Title: '测试搜索：暖冬来了', ClassifyIdx: 101, TypeValue: 4, Type: 31, PostDateTime: '2026-12-14 08:00', Url: '', ImgSrc: ''}");
        YingtanLifeActivityTest.add("articles", "{Id: 9962, Title: '测试搜索：寒潮', ClassifyIdx: 101, TypeValue: 4, Type: 31, PostDateTime: '2026-12-14 07:00', Url: '', ImgSrc: ''}");
        TransactionMainTabAct main = Robolectric.buildActivity(TransactionMainTabAct.class).setup().get();
        main.findViewById(R.id.tv_search).performClick();
        SearchNewsActivity search = YingtanLifeActivityTest.next(main, SearchNewsActivity.class);
        View root = search.getWindow().getDecorView();

        // The keyword field is still empty here, so the tap must only raise the empty-keyword
        // toast.
        search.findViewById(R.id.btn_search).performClick();
        assertEquals(search.getString(R.string.act_keyword_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_keyword)).setText("暖冬");
        search.findViewById(R.id.btn_search).performClick();
        // Waiting for the matching title first makes the checks below read a loaded result list,
        // not an empty one.
        List<String> texts = ScreenTexts.of(YingtanLifeActivityTest.shows(search, "测试搜索：暖冬来了"));
        // Neither the other seeded title nor a title that is not seeded here may appear, so the
        // list is filtered rather than complete.
        assertFalse(texts.contains("测试搜索：寒潮") || texts.contains("全市重点项目集中开工"));
        // Running a search must not start any screen; only the later tap on a result should.
        assertNull(shadowOf(search).getNextStartedActivity());

        ScreenTexts.tap(root, "测试搜索：暖冬来了");
        Intent article = shadowOf(search).getNextStartedActivity();
        assertEquals(WebNewsHasCommentActivity.class.getName(), article.getComponent().getClassName());
        // The Article under NEWS_DATA_LIST must be the tapped one, id 9961, and not the other
        // seeded article.
        assertEquals(9961, ((Article) article.getSerializableExtra("NEWS_DATA_LIST")).getId());
        ((EditText) search.findViewById(R.id.et_keyword)).setText("测试搜索");
        search.findViewById(R.id.btn_search).performClick();
        // The shared prefix matches both titles, so finding the first while waiting on the second
        // proves a broad keyword returns both.
        assertTrue(ScreenTexts.of(YingtanLifeActivityTest.shows(search, "测试搜索：寒潮")).contains("测试搜索：暖冬来了"));
    }

    @Test
    public void aScheduledLiveWithASpacedStartTimeShowsItsStart() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        // The start time is stored as a full date and time separated by a space. The list is
        // expected to cut it down to month-day and hour-minute, as the last assertion checks.
        YingtanLifeActivityTest.add("articles", "{Id: 9963, Title: '测试搜索：直播预告', ClassifyIdx: 101, TypeValue: 4, Type: 8, MediaType: 8, ImageType: 1, LiveStatus: 1, LiveStartTime: '2099-01-02 08:00:00', PostDateTime: '2026-12-14 09:00', Url: '', ImgSrc: ''}");
        TransactionMainTabAct main = Robolectric.buildActivity(TransactionMainTabAct.class).setup().get();
        main.findViewById(R.id.tv_search).performClick();
        SearchNewsActivity search = YingtanLifeActivityTest.next(main, SearchNewsActivity.class);
        ((EditText) search.findViewById(R.id.et_keyword)).setText("直播预告");
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(ScreenTexts.of(YingtanLifeActivityTest.shows(search, "测试搜索：直播预告")).contains("01-02 08:00开始"));
    }
}
