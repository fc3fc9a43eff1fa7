/*
 * Checks city switching from the home page. The test adds a region and a weather record, sets 西宁
 * as the weather city, then taps the city label on the home page. The city list must show the
 * added region next to the built-in cities. Choosing 天津 finishes the list with result code 5; the
 * test hands that result to the main activity itself, and the home page then shows 天津 with the
 * added record's temperature range.
 */
package com.raltetix.news.qhqss.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.TransactionMainTabAct;
import com.raltetix.news.qhqss.activity.other.YingtanLifeActivityTest;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** 首页 → the city label → 切换城市: the regions of the stand-in; the chosen one becomes the home page's weather city. */
@RunWith(RobolectricTestRunner.class)
public class SwitchWeatherCityActivityTest {

    @Test
    public void theChosenRegionIsTheWeatherCityTheHomePageShows() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        YingtanLifeActivityTest.add("regions", "{Id: 9951, ChineseName: '测试城'}");
        // TempLow -2 and TempHigh 6 appear on the home page as "-2℃~6℃", low value first.
        YingtanLifeActivityTest.add("weather", "{Id: '101030100', Type: '阴', TempHigh: '6', TempLow: '-2'}");
        // Set before the main activity is built, so the home label reads 西宁 and can be tapped.
        UserManager.getSettings().setWeatherCity("西宁");
        TransactionMainTabAct main = Robolectric.buildActivity(TransactionMainTabAct.class).setup().get();
        ScreenTexts.tap(YingtanLifeActivityTest.shows(main, "西宁"), "西宁");
        SwitchWeatherCityActivity cities = YingtanLifeActivityTest.next(main, SwitchWeatherCityActivity.class);
        View list = YingtanLifeActivityTest.shows(cities, "测试城");
        assertTrue(ScreenTexts.of(list).containsAll(Arrays.asList("北京", "天津", "重庆")));

        ScreenTexts.tap(list, "天津");
        assertTrue(cities.isFinishing());
        assertEquals(5, shadowOf(cities).getResultCode());
        // Robolectric does not pass a finished activity's result back, so code 5 with no data is
        // delivered by hand.
        shadowOf(main).receiveResult(cities.getIntent(), 5, null);
        View home = main.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(home).containsAll(Arrays.asList("天津", "-2\u2103~6\u2103")));
    }
}
