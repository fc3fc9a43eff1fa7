/*
 * Checks the service hall reached from the service tab. Only groups of the hall's TypeValue are
 * listed, each with its links, and each kind of link starts its own screen. The backend data and a
 * session id are set before the hall opens. A link with a URL opens WebServiceActivity with the
 * session token added as a query parameter. A link with an empty URL opens YingtanZWHActivity with
 * its id and TypeValue. Once the session id is cleared, the link marked IsLogin=1 starts
 * LoginActivity instead.
 */
package com.raltetix.news.qhqss.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.web.WebServiceActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 服务 → 服务大厅: the service groups with their links, and where the links lead. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class YingtanServiceActivityTest {

    @Test
    public void groupsShowTheirLinksWhichOpenTheirPages() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        // This session id is what the web links get as their Token parameter, and it is what lets
        // the login-flagged link open directly.
        UserManager.getInstance().setSessionId("token-zhang");
        YingtanLifeActivityTest.add("serviceTypes", "{Id: 9901, SerTypeName: '测试大厅组', TypeValue: 7, Pid: 0}");
        // This group has another TypeValue, so the hall must leave it out.
        YingtanLifeActivityTest.add("serviceTypes", "{Id: 9902, SerTypeName: '测试窗口组', TypeValue: 10, Pid: 0}");
        YingtanLifeActivityTest.add("serviceLinks", "{Id: 9911, Detail: '测试办事', Url: 'http://web.example/a', Pid: 9901, TypeValue: 7}");
        YingtanLifeActivityTest.add("serviceLinks", "{Id: 9912, Detail: '测试登录办', Url: 'http://web.example/b?IsLogin=1', Pid: 9901, TypeValue: 7}");
        // The empty Url makes this link open the column screen rather than a web page.
        YingtanLifeActivityTest.add("serviceLinks", "{Id: 9913, Detail: '测试政务号', Url: '', Pid: 9901, TypeValue: 7}");
        YingtanServiceActivity hall = YingtanLifeActivityTest.fromServiceTab("测试大厅", "aheading://servicehall/index", YingtanServiceActivity.class);
        View root = YingtanLifeActivityTest.shows(hall, "测试政务号");
        // 测试生活组 is not seeded in this test, so it must come from the backend's own data for this
        // TypeValue.
        assertTrue(ScreenTexts.of(root).containsAll(java.util.List.of("测试大厅组", "测试办事", "测试登录办", "测试生活组")));
        assertTrue(!ScreenTexts.of(root).contains("测试窗口组")); // another TypeValue's group

        ScreenTexts.tap(root, "测试办事");
        Intent web = shadowOf(hall).getNextStartedActivity();
        assertEquals(WebServiceActivity.class.getName(), web.getComponent().getClassName());
        // This URL has no query yet, so the token is appended after a question mark.
        assertEquals("http://web.example/a?Token=token-zhang", web.getStringExtra("INTENT_LINK_URL"));
        assertEquals("测试办事", web.getStringExtra("title"));
        ScreenTexts.tap(root, "测试登录办");
        // This URL already has a query, so the token is joined with an ampersand after the
        // existing IsLogin parameter.
        assertEquals("http://web.example/b?IsLogin=1&Token=token-zhang", shadowOf(hall).getNextStartedActivity().getStringExtra("INTENT_LINK_URL"));
        ScreenTexts.tap(root, "测试政务号");
        Intent column = shadowOf(hall).getNextStartedActivity();
        assertEquals(YingtanZWHActivity.class.getName(), column.getComponent().getClassName());
        assertEquals(9913, column.getIntExtra("SERVICEID", 0));
        // The link's int id travels under SERVICEID and its TypeValue as a string under
        // EXTRA_ALBUM_INDEX.
        assertEquals("7", column.getStringExtra("EXTRA_ALBUM_INDEX"));

        // With an empty session id, the same login-flagged link must now lead to the login screen
        // instead of the web page.
        UserManager.getInstance().setSessionId("");
        ScreenTexts.tap(root, "测试登录办");
        assertEquals(LoginActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }
}
