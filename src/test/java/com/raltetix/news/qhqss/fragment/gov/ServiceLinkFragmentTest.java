/*
 * Robolectric test that seeds one service type and two window links under it into the shared
 * backend store through ServiceFragmentTest.add, opens YanBianZSTActivity and drives it by visible
 * text. It checks that the seeded windows appear only after their type is tapped. A link with an
 * empty Url must start YingtanZWHActivity with its Id as SERVICEID. A link with a Url must start
 * WebServiceActivity with the session id appended to that Url as a Token parameter.
 */
package com.raltetix.news.qhqss.fragment.gov;

import static com.raltetix.news.qhqss.fragment.gov.ServiceFragmentTest.add;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.other.YanBianZSTActivity;
import com.raltetix.news.qhqss.activity.other.YingtanZWHActivity;
import com.raltetix.news.qhqss.activity.web.WebServiceActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** YanBianZSTActivity: the gov-window types beside the windows of the chosen type (ServiceLinkFragment). */
@RunWith(RobolectricTestRunner.class)
public class ServiceLinkFragmentTest {

    @Test
    public void aChosenTypeShowsItsWindowsWhichOpenTheirPages() {
        // The group preference is written before the activity is built, as the other screen tests
        // here also do.
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        // Pid 0 makes 9901 a top-level type; both links below point at it through Pid 9901, and
        // all three rows share TypeValue 10.
        add("serviceTypes", "{Id: 9901, SerTypeName: '测试链接类', TypeValue: 10, Pid: 0}");
        // An empty Url: this link is expected to open the native window page, not a web page.
        add("serviceLinks", "{Id: 9902, Detail: '测试号', Url: '', Pid: 9901, TypeValue: 10, ImageFile: ''}");
        // This Url already has a query string, so the token is expected to be joined with & rather
        // than ?.
        add("serviceLinks", "{Id: 9903, Detail: '测试办理', Url: 'http://web.example/s?a=1', Pid: 9901, TypeValue: 10, ImageFile: ''}");
        // This session id is the value expected after Token= in the web link's URL.
        UserManager.getInstance().setSessionId("token-zhang");
        YanBianZSTActivity activity = Robolectric.buildActivity(YanBianZSTActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).containsAll(java.util.Arrays.asList("测试链接类", "社保查询"))); // the first type's windows came
        // The seeded windows belong to a type not yet chosen, so they must not be on screen before
        // the tap.
        assertFalse(ScreenTexts.of(root).contains("测试号"));
        ScreenTexts.tap(root, "测试链接类");
        // The list refills after the tap; waiting for the first seeded window avoids tapping it
        // before it is drawn.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("测试号"));

        ShadowActivity host = shadowOf(activity);
        ScreenTexts.tap(root, "测试号");
        // getNextStartedActivity also removes the intent it returns, so the later call sees only
        // the web link's intent.
        Intent page = host.getNextStartedActivity();
        assertEquals(YingtanZWHActivity.class.getName(), page.getComponent().getClassName());
        // The link's own Id travels as SERVICEID; 0 is only the default, so a missing extra fails
        // this check.
        assertEquals(9902, page.getIntExtra("SERVICEID", 0));
        ScreenTexts.tap(root, "测试办理");
        Intent web = host.getNextStartedActivity();
        assertEquals(WebServiceActivity.class.getName(), web.getComponent().getClassName());
        // Worked case: the seeded Url, then &Token=, then the session id set above gives the
        // expected string.
        assertEquals("http://web.example/s?a=1&Token=token-zhang", web.getStringExtra("INTENT_LINK_URL"));
    }
}
