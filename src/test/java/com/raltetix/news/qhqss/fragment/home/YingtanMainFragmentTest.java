/*
 * Drives the home tab of the main screen against the backend store that TestApplication exposes.
 * Each test seeds rows with add, opens the screen with home, taps visible texts and checks the
 * intent each tap starts. home moves the home entry in timeStamps so the screen sees changed
 * content, and tapAndGetStarted waits until a start is recorded before taking it. The tests cover
 * the head-module grid's routing by protocol, the weather city switch, search, headline and
 * marquee entries, and the followed-windows page. A last test shows HomeChannelFragment in
 * BaseFragmentActivity to reach its channel editor.
 */
package com.raltetix.news.qhqss.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.TransactionMainTabAct;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.mine.SwitchWeatherCityActivity;
import com.raltetix.news.qhqss.activity.news.ModeNewActivity;
import com.raltetix.news.qhqss.activity.news.SearchNewsActivity;
import com.raltetix.news.qhqss.activity.news.YingtanWlwzActivity;
import com.raltetix.news.qhqss.activity.other.YanBianZSTActivity;
import com.raltetix.news.qhqss.activity.other.YingtanMyFollowActivity;
import com.raltetix.news.qhqss.activity.other.YingtanZWHActivity;
import com.raltetix.news.qhqss.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.fragment.newssdk.NewsAgentFragment;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The home tab (YanbianMainActivity = YingtanMainFragment) of the main screen: weather, headlines, marquee, head-module grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1500dp") // a tall screen, so the whole home header is in sight
public class YingtanMainFragmentTest {
    /**
     * The backend's store, read once per test instance; add writes straight into its arrays.
     */
    private final JsonObject store = TestApplication.backend().store();

    /**
     * Parses the text as JSON and appends it to the named array; the array must already exist, or
     * getAsJsonArray returns null and the add throws.
     */
    private void add(String table, String json) {
        store.getAsJsonArray(table).add(JsonParser.parseString(json));
    }

    /** Opens the main screen on its home tab, after the server's home timestamp moved (its content changed). */
    private TransactionMainTabAct home() {
        // nanoTime differs on each call, so every call marks the home content as changed, whatever
        // value was stored before.
        store.getAsJsonObject("timeStamps").addProperty("0", System.nanoTime());
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        return Robolectric.buildActivity(TransactionMainTabAct.class).setup().get();
    }

    /**
     * A tap's screen may start only after asynchronous work, hence the wait; peek looks without
     * removing, then get removes the intent so the queue is empty for the next call.
     */
    private static Intent tapAndGetStarted(TransactionMainTabAct main, String text) {
        ScreenTexts.tap(main.getWindow().getDecorView(), text);
        ScreenTexts.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void headModuleGridRoutesEachProtocolToItsScreen() {
        // Four modules cover the routes checked below: two aheading protocols, an http page with
        // IsLogin=1, and a protocol with no screen behind it.
        add("headModules", "{\"Name\": \"测党媒\", \"ImageUrl\": \"\", \"ProtocolUrl\": \"aheading://thepartymedia\"}");
        add("headModules", "{\"Name\": \"测志愿\", \"ImageUrl\": \"\", \"ProtocolUrl\": \"aheading://volunteer/index\"}");
        add("headModules", "{\"Name\": \"测登录\", \"ImageUrl\": \"\", \"ProtocolUrl\": \"http://h5.example/act?IsLogin=1\"}");
        add("headModules", "{\"Name\": \"测开发\", \"ImageUrl\": \"\", \"ProtocolUrl\": \"aheading://notimplemented\"}");
        TransactionMainTabAct main = home();
        View screen = main.getWindow().getDecorView();
        // The last seeded module is waited for, so the grid holds all four before any tap.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(screen).contains("测开发"));

        // 政务 is a built-in entry, not a seeded module, and must open the gov-window screen.
        assertEquals(YanBianZSTActivity.class.getName(), tapAndGetStarted(main, "政务").getComponent().getClassName());

        Intent party = tapAndGetStarted(main, "测党媒");
        assertEquals(BaseFragmentActivity.class.getName(), party.getComponent().getClassName());
        assertEquals("测党媒", party.getStringExtra(AppConstants.EXTRA_TITLE));
        // The fragment is handed over through the static AppConstants.fragmentToShow, not the
        // intent, so the check reads that field.
        assertTrue(AppConstants.fragmentToShow instanceof NewsAgentFragment);

        Intent columns = tapAndGetStarted(main, "测志愿"); // the columns of classify type 21 from the stand-in
        assertEquals(ModeNewActivity.class.getName(), columns.getComponent().getClassName());
        // flag carries the classify type 21; 0 is only the getIntExtra default.
        assertEquals(21, columns.getIntExtra("flag", 0));
        assertEquals(Arrays.asList("办事指南", "社保查询", "公积金查询"), columns.getStringArrayListExtra("namelist"));

        // With the session cleared, the IsLogin=1 module must start LoginActivity instead of its
        // page.
        UserManager.getInstance().setSessionId("");
        Intent login = tapAndGetStarted(main, "测登录");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        UserManager.getInstance().setSessionId("token-zhang");
        // The same module tapped again after sign-in opens the page itself.
        Intent page = tapAndGetStarted(main, "测登录");
        assertEquals(YingtanWlwzActivity.class.getName(), page.getComponent().getClassName());
        // Worked case: the module's URL already ends in ?IsLogin=1, so &Token= and the session id
        // follow it.
        assertEquals("http://h5.example/act?IsLogin=1&Token=token-zhang", page.getStringExtra("INTENT_LINK_URL"));

        ScreenTexts.tap(screen, "测开发");
        // No screen is started here; only the toast's start, the module name, is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("测开发"));
    }

    @Test
    public void homeShowsWeatherHeadlineAndMarqueeNewsThatOpenTheirPages() {
        // A topic column 9301 with children 9302 and 9303, all type 7; the first marquee article
        // below belongs to child 9302.
        add("classifies", "{\"Id\": 9301, \"Name\": \"测专题\", \"Url\": \"\", \"TypeId\": 7, \"Pidx\": 0, \"TypeValue\": 7}");
        add("classifies", "{\"Id\": 9302, \"Name\": \"测子栏目\", \"Url\": \"\", \"TypeId\": 7, \"Pidx\": 9301, \"TypeValue\": 7}");
        add("classifies", "{\"Id\": 9303, \"Name\": \"测子栏目二\", \"Url\": \"\", \"TypeId\": 7, \"Pidx\": 9301, \"TypeValue\": 7}");
        add("articles", "{\"Id\": 9311, \"Title\": \"滚动测：专题稿\", \"ClassifyIdx\": 9302, \"Module\": \"news\", \"Type\": 31, \"PostDateTime\": \"2026-12-14 08:00\", \"Url\": \"\", \"ImgSrc\": \"\"}");
        // ClassifyIdx 201 is not among the classifies seeded here; this article must open a gov
        // window with CURRENTID 201.
        add("articles", "{\"Id\": 9312, \"Title\": \"滚动测：政务稿\", \"ClassifyIdx\": 201, \"Module\": \"news\", \"Type\": 31, \"PostDateTime\": \"2026-12-14 08:00\", \"Url\": \"\", \"ImgSrc\": \"\"}");
        // The city is set before the screen opens, so the header is expected to show it at once.
        UserManager.getSettings().setWeatherCity("西宁");
        TransactionMainTabAct main = home();
        View screen = main.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(screen).contains("-11\u2103~2\u2103"));
        assertTrue(ScreenTexts.of(screen).contains("西宁"));

        // Seeded before the switch, so the new city's forecast exists when the header reloads.
        add("weather", "{\"Id\": \"101030100\", \"Type\": \"阴\", \"TempHigh\": \"6\", \"TempLow\": \"-2\"}");
        Intent cities = tapAndGetStarted(main, "西宁");
        assertEquals(SwitchWeatherCityActivity.class.getName(), cities.getComponent().getClassName());
        UserManager.getWeatherSettings().setWeatherCity("天津"); // what the city list does before it returns 5
        // Result code 5 reaches the home screen as if the city list had finished with it.
        shadowOf(main).receiveResult(cities, 5, null);
        // Worked case: TempLow -2 and TempHigh 6 from the row above show as -2℃~6℃, low first,
        // beside the new city.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(screen).containsAll(Arrays.asList("天津", "-2\u2103~6\u2103")));

        main.findViewById(R.id.tv_search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchNewsActivity.class.getName(), search.getComponent().getClassName());

        // The headline is read from the gallery itself, so the test follows whichever article is
        // first there.
        String headline = ScreenTexts.of(screen.findViewById(R.id.headline_gallery)).get(0);
        Intent article = tapAndGetStarted(main, headline);
        assertEquals(WebNewsHasCommentActivity.class.getName(), article.getComponent().getClassName());
        // The whole Article travels as a Serializable under NEWS_DATA_LIST; its title must equal
        // the text tapped.
        assertEquals(headline, ((Article) article.getSerializableExtra("NEWS_DATA_LIST")).getTitle());

        // The marquee is flipped until the title shows, since ScreenTexts only finds texts
        // currently on screen.
        Intent columns = tapAndGetStarted(main, waitInMarquee(screen, "滚动测：专题稿"));
        assertEquals(ModeNewActivity.class.getName(), columns.getComponent().getClassName());
        assertEquals("测子栏目", columns.getStringExtra("title")); // the news' column among its siblings
        // The siblings under 9301 form the tab lists, names and ids in the same order, with the
        // article's own column 9302 first.
        assertEquals(Arrays.asList("测子栏目", "测子栏目二"), columns.getStringArrayListExtra("namelist"));
        assertEquals(Arrays.asList(9302, 9303), columns.getIntegerArrayListExtra("ColumnIdlist"));

        Intent window = tapAndGetStarted(main, waitInMarquee(screen, "滚动测：政务稿"));
        assertEquals(YingtanZWHActivity.class.getName(), window.getComponent().getClassName());
        assertEquals(201, window.getIntExtra("CURRENTID", 0));
        // EXTRA_ALBUM_INDEX is the string "10", the same extra and value the window test passes to
        // YingtanZWHActivity.
        assertEquals("10", window.getStringExtra("EXTRA_ALBUM_INDEX"));
    }

    @Test
    public void moreShowsTheFollowedWindowsThatOpenTheirPages() {
        // A follow of window 201 with UserId 1; the session below signs someone in before the
        // screen opens.
        add("follows", "{\"UserId\": 1, \"Kind\": \"service\", \"Id\": \"201\"}");
        UserManager.getInstance().setSessionId("token-zhang");
        TransactionMainTabAct main = home();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(main.getWindow().getDecorView()).contains("更多"));
        Intent more = tapAndGetStarted(main, "更多");
        // Robolectric records a started activity without running it, so the follow page is built
        // here from that intent.
        YingtanMyFollowActivity follows = Robolectric.buildActivity(YingtanMyFollowActivity.class, more).setup().get();
        View page = follows.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(page).containsAll(Arrays.asList("办事指南", "关注")));
        ScreenTexts.tap(page, "关注"); // put first on the home page
        // The label turning to 已关注 marks the follow action as done.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(page).contains("已关注"));
        ScreenTexts.tap(page, "办事指南");
        Intent window = shadowOf(follows).getNextStartedActivity();
        assertEquals(YingtanZWHActivity.class.getName(), window.getComponent().getClassName());
        // The followed window's id 201 is passed as SERVICEID.
        assertEquals(201, window.getIntExtra("SERVICEID", 0));
    }

    /** The channel home of other builds (not a tab of this one): its channel editor opens with the edit button. */
    @Test
    public void channelHomeOpensTheChannelEditor() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        // The same static pendingFragment hand-off as in the web-service test, here with
        // HomeChannelFragment.
        AppConstants.pendingFragment = new HomeChannelFragment();
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        ScreenTexts.settle(activity.getWindow().getDecorView());
        activity.findViewById(R.id.icon_category).performClick();
        // The editor is a DialogFragment added under the tag CHANNEL; waiting for the tag avoids
        // reading it before the transaction runs.
        ScreenTexts.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("CHANNEL") != null);
        // Its texts live in the dialog's own window, so the search starts from the dialog's decor
        // view, not the activity's.
        View editor = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CHANNEL")).getDialog().getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(editor).contains("编辑"));
    }

    /** The marquees flip every few seconds (their timer needs a visible window, which Robolectric doesn't report): flips them until one shows the title. */
    private static String waitInMarquee(View screen, String title) {
        // At most six rounds, stopping early once the title is on screen; both marquees flip each
        // round because the title may sit in either.
        for (int i = 0; i < 6 && !ScreenTexts.of(screen).contains(title); i++) {
            ((ViewFlipper) screen.findViewById(R.id.upmarquee_viewone)).showNext();
            ((ViewFlipper) screen.findViewById(R.id.upmarquee_viewtwo)).showNext();
            // settle after each flip lets the new child lay out before the next check.
            ScreenTexts.settle(screen);
        }
        // The title is returned whether or not it was found, so a miss shows up as a failed tap.
        return title;
    }
}
