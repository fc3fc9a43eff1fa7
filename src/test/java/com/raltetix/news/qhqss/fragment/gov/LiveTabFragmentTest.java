/*
 * Seeds one article into each of columns 41197 and 41196, with TimeStamp set to the current time,
 * and opens the main screen's live tab. The segment shown first must list only the 41197 article,
 * and tapping "视频" must switch the list to only the 41196 article. Each switch is followed by
 * settle and a wait, because the lists load asynchronously.
 */
package com.raltetix.news.qhqss.fragment.gov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonParser;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.TransactionMainTabAct;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The live tab of the main screen: two segments, each the article list of its live column. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabFragmentTest {

    /** Articles carry a new post time (the live column's one a big image), so lists seen before (cached) reload on the pull-to-refresh the tab starts with. */
    @Test
    public void liveTabShowsTheVideoColumnAndSwitchesToTheLiveColumn() {
        // This row also carries an ImgSrc and ImageType 2. The TimeStamp is taken at run time, so
        // it differs from any earlier value.
        TestApplication.backend().store().getAsJsonArray("articles").add(JsonParser.parseString("{\"Id\": 41001, \"Title\": \"直播测试：江边音乐会\","
                + " \"ClassifyIdx\": 41197, \"TypeValue\": 4, \"PostDateTime\": \"2026-12-14 08:00\", \"Url\": \"\", \"ImgSrc\": \"/images/red.png\", \"ImageType\": 2, \"TimeStamp\": " + System.currentTimeMillis() + "}"));
        TestApplication.backend().store().getAsJsonArray("articles").add(JsonParser.parseString("{\"Id\": 41002, \"Title\": \"直播测试：冰雪节开幕\","
                + " \"ClassifyIdx\": 41196, \"TypeValue\": 4, \"PostDateTime\": \"2026-12-14 09:00\", \"Url\": \"\", \"ImgSrc\": \"\", \"TimeStamp\": " + System.currentTimeMillis() + "}"));
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");

        TransactionMainTabAct main = Robolectric.buildActivity(TransactionMainTabAct.class).setup().get();
        View screen = main.getWindow().getDecorView();
        // Opens the live tab by clicking its tab view directly.
        main.findViewById(R.id.main_tab1).performClick();
        ScreenTexts.settle(screen);
        ScreenTexts.idleUntil(() -> ScreenTexts.of(screen).contains("直播测试：江边音乐会"));
        List<String> texts = ScreenTexts.of(screen);
        // The message prints every screen text when the segment labels are missing.
        assertTrue(texts.toString(), texts.contains("直播") && texts.contains("视频"));
        // The other column's article stays hidden while the first segment is shown.
        assertFalse(texts.contains("直播测试：冰雪节开幕"));

        ScreenTexts.tap(screen, "视频");
        ScreenTexts.settle(screen);
        ScreenTexts.idleUntil(() -> ScreenTexts.of(screen).contains("直播测试：冰雪节开幕"));
        // After the switch, the first column's article is gone, so the list was replaced and not
        // appended to.
        assertFalse(ScreenTexts.of(screen).contains("直播测试：江边音乐会"));
    }
}
