/*
 * Tests the service hall both as a tab of TransactionMainTabAct and as a ServiceFragment alone
 * inside BaseFragmentActivity. setUp seeds one service group with five links whose Urls are of
 * different kinds: two protocol links, a plain web link, a web link with IsLogin=1, and an empty
 * one. It also seeds a classify under the empty link. The tests check which screen each tap starts
 * and the URL it is given, with the session token appended as a Token parameter. The static add
 * helper is package-private and is shared by the other tests in this package.
 */
package com.raltetix.news.qhqss.fragment.gov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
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
import com.raltetix.news.qhqss.activity.news.ModeNewActivity;
import com.raltetix.news.qhqss.activity.web.DefaultWeb;
import com.raltetix.news.qhqss.activity.other.YingtanZSTActivity;
import com.raltetix.news.qhqss.activity.web.WebServiceActivity;
import com.raltetix.news.qhqss.fragment.activity.CityPlayFragment;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Tab 3 of the main screen: the service hall, its groups synced when the time stamp changes, and where its links lead. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {
    @Before
    public void setUp() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        // TypeValue 7 is carried by every seeded row and comes back as the flag of the columns
        // intent.
        add("serviceTypes", "{Id: 9701, SerTypeName: '测试服务组', TypeValue: 7, Pid: 0}");
        // Pid 9701 ties each link to the group above.
        add("serviceLinks", "{Id: 9711, Detail: '测试政务', Url: 'aheading://mobilegovbiz/index', Pid: 9701, TypeValue: 7}");
        add("serviceLinks", "{Id: 9712, Detail: '测试网页', Url: 'http://web.example/a', Pid: 9701, TypeValue: 7}");
        add("serviceLinks", "{Id: 9713, Detail: '测试登录', Url: 'http://web.example/b?x=1&IsLogin=1', Pid: 9701, TypeValue: 7}");
        add("serviceLinks", "{Id: 9714, Detail: '测试活动', Url: 'aheading://cityactivity/index', Pid: 9701, TypeValue: 7}");
        add("serviceLinks", "{Id: 9715, Detail: '测试栏目', Url: '', Pid: 9701, TypeValue: 7}");
        // Pidx 9715 places this classify under the link with the empty Url.
        add("classifies", "{Id: 9721, Name: '测试子栏目', TypeId: 7, Pidx: 9715}");
    }

    /**
     * JsonParser.parseString parses leniently, which lets the rows use unquoted names and
     * single-quoted strings.
     */
    static void add(String table, String json) {
        TestApplication.backend().store().getAsJsonArray(table).add(JsonParser.parseString(json));
    }

    /**
     * Builds the main screen, switches to the service tab, and returns only once the first seeded
     * link is on screen.
     */
    private static TransactionMainTabAct serviceTab() {
        TransactionMainTabAct main = Robolectric.buildActivity(TransactionMainTabAct.class).setup().get();
        main.findViewById(R.id.main_tabf).performClick();
        // Runs the main looper's tasks, including those delayed by up to one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.viewpager).computeScroll(); // the pager's scroll, as the next frame draws it
        ScreenTexts.idleUntil(() -> ScreenTexts.of(main.getWindow().getDecorView()).contains("测试政务"));
        return main;
    }

    @Test
    public void groupsAreSyncedOnANewTimeStampAndKeptUntilTheNext() {
        assertTrue(ScreenTexts.of(serviceTab().getWindow().getDecorView()).contains("测试服务组"));
        // After the first visit the settings hold this service time stamp, and the second visit
        // finds it unchanged.
        assertEquals("1765670400", UserManager.getSettings().getServiceTimeStamp());
        JsonObject link = null;
        for (JsonElement l : TestApplication.backend().store().getAsJsonArray("serviceLinks")) {
            // Finds link 9711 in the store. If it were missing, link would stay null and the next
            // line would throw.
            if (l.getAsJsonObject().get("Id").getAsInt() == 9711) link = l.getAsJsonObject();
        }
        // Renames the link in the store only, so the change shows only if the links are fetched
        // again.
        link.addProperty("Detail", "测试改名");
        try {
            // serviceTab returns only once "测试政务" is on screen, which needs the stored links to be
            // used rather than the renamed one.
            serviceTab(); // same time stamp: the stored links show, not the renamed one
        } finally {
            // Restores the shared store row even when the check fails.
            link.addProperty("Detail", "测试政务");
        }
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void linksOpenTheirScreensWithTheSessionToken() {
        // Set before building the activity that is to show the fragment.
        AppConstants.pendingFragment = new ServiceFragment();
        BaseFragmentActivity main = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("测试政务"));
        ShadowActivity host = shadowOf(main);
        ScreenTexts.tap(root, "测试政务");
        assertEquals(YingtanZSTActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());

        // An empty session id makes the IsLogin link go to the login screen first.
        UserManager.getInstance().setSessionId("");
        ScreenTexts.tap(root, "测试登录");
        Intent login = host.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        UserManager.getInstance().setSessionId("token-zhang");
        // Delivering RESULT_LOGGED_IN after setting the token reopens the pending link. Because
        // the URL already has a query, the token is appended with '&'.
        host.receiveResult(login, LoginActivity.RESULT_LOGGED_IN, null);
        assertEquals("http://web.example/b?x=1&IsLogin=1&Token=token-zhang", host.getNextStartedActivity().getStringExtra("INTENT_LINK_URL"));

        ScreenTexts.tap(root, "测试网页");
        Intent web = host.getNextStartedActivity();
        assertEquals(WebServiceActivity.class.getName(), web.getComponent().getClassName());
        // This URL has no query, so the token is appended with '?'.
        assertEquals("http://web.example/a?Token=token-zhang", web.getStringExtra("INTENT_LINK_URL"));
        // The title extra is the link's Detail text.
        assertEquals("测试网页", web.getStringExtra("title"));

        ScreenTexts.tap(root, "测试活动");
        assertEquals(BaseFragmentActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
        // The protocol link hands a CityPlayFragment over through the static field before starting
        // the host activity.
        assertTrue(AppConstants.pendingFragment instanceof CityPlayFragment);

        ScreenTexts.tap(root, "测试栏目");
        // The columns screen starts only after a load, so the test waits with peek before taking
        // the intent.
        ScreenTexts.idleUntil(() -> host.peekNextStartedActivity() != null);
        Intent columns = host.getNextStartedActivity();
        assertEquals(ModeNewActivity.class.getName(), columns.getComponent().getClassName());
        // namelist holds the classify under the link with the empty Url, and flag is its TypeValue
        // 7.
        assertEquals("[测试子栏目]", columns.getStringArrayListExtra("namelist").toString());
        assertEquals(7, columns.getIntExtra("flag", 0));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aLifeClassifyLinkThatNeedsALoginOpensWhenSignedIn() {
        // A protocol link with IsLogin=1, added on top of the five from setUp.
        add("serviceLinks", "{Id: 9716, Detail: '测试分类', Url: 'aheading://lifepepsi/classify?classifyid=5&IsLogin=1', Pid: 9701, TypeValue: 7}");
        // A session is set, so the login screen is skipped.
        UserManager.getInstance().setSessionId("token-zhang");
        AppConstants.pendingFragment = new ServiceFragment();
        BaseFragmentActivity main = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("测试分类"));
        ScreenTexts.tap(root, "测试分类");
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(DefaultWeb.class.getName(), web.getComponent().getClassName());
        // The token is appended with '&' after the link's own query, and the link opens in
        // DefaultWeb.
        assertEquals("aheading://lifepepsi/classify?classifyid=5&IsLogin=1&Token=token-zhang", web.getStringExtra("INTENT_LINK_URL"));
    }
}
