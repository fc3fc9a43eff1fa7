/*
 * Tests the gov-window screen with one type of TypeValue 10 that holds two links, one with an
 * empty Url and one external. setUp seeds them through ServiceFragmentTest.add, builds the
 * activity and taps the type, so each test starts on that type's window grid. The tests check what
 * a window tap opens, that following needs a signed-in non-guest user and shows up in the
 * backend's follows, and that an empty answer under a new time stamp keeps the saved types.
 */
package com.raltetix.news.qhqss.fragment.gov;

import static com.raltetix.news.qhqss.fragment.gov.ServiceFragmentTest.add;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.other.YingtanZSTActivity;
import com.raltetix.news.qhqss.activity.other.YingtanZWHActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** YingtanZSTActivity: the gov-window types (ServiceTypeFragment), the windows of a type (ZhengQiGridFragment) and their follow button. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTypeFragmentTest {
    private YingtanZSTActivity activity;
    private View root;

    @Before
    public void setUp() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        add("serviceTypes", "{Id: 9801, SerTypeName: '测试窗口类', TypeValue: 10, Pid: 0}");
        add("serviceLinks", "{Id: 9811, Detail: '测试窗口', Url: '', Pid: 9801, TypeValue: 10}");
        add("serviceLinks", "{Id: 9812, Detail: '测试外链', Url: 'http://web.example/z', Pid: 9801, TypeValue: 10}");
        activity = Robolectric.buildActivity(YingtanZSTActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
        // Waiting for the type name, tapping it and waiting for the window name makes sure the
        // grid is showing before any test begins.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("测试窗口类"));
        ScreenTexts.tap(root, "测试窗口类");
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("测试窗口"));
    }

    @Test
    public void aTypeShowsItsWindowsAndAWindowOpensItsPage() {
        ShadowActivity host = shadowOf(activity);
        ScreenTexts.tap(root, "测试窗口");
        Intent page = host.getNextStartedActivity();
        assertEquals(YingtanZWHActivity.class.getName(), page.getComponent().getClassName());
        // A window with an empty Url opens YingtanZWHActivity with its id and with the type value
        // as the string "10" under EXTRA_ALBUM_INDEX.
        assertEquals(9811, page.getIntExtra("SERVICEID", 0));
        assertEquals("10", page.getStringExtra("EXTRA_ALBUM_INDEX"));
        // A window with a Url opens that Url with the current session appended as Token, so the
        // session is set just before that tap.
        UserManager.getInstance().setSessionId("token-zhang");
        ScreenTexts.tap(root, "测试外链");
        assertEquals("http://web.example/z?Token=token-zhang", host.getNextStartedActivity().getStringExtra("INTENT_LINK_URL"));
    }

    @Test
    public void followNeedsASignedInRealUser() {
        ShadowActivity host = shadowOf(activity);
        followButton("测试窗口").performClick(); // nobody signed in: the login screen, then the follow
        Intent login = host.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The session is set before the login result is delivered, so the follow that resumes
        // after login runs as the new user; followed() matches UserId 2.
        UserManager.getInstance().setSessionId("token-li");
        host.receiveResult(login, LoginActivity.RESULT_LOGGED_IN, null);
        ScreenTexts.idleUntil(() -> followed("9811"));
        long settled = System.currentTimeMillis() + 1000; // the grid's reload after the login lands first
        ScreenTexts.idleUntil(() -> System.currentTimeMillis() > settled);

        UserManager.getInstance().setIsTemp(1); // a guest account is asked to sign in instead
        followButton("测试外链").performClick();
        // The guest gets a dialog instead of a follow.
        assertNotNull(ShadowDialog.getLatestDialog());
        UserManager.getInstance().setIsTemp(0);
        followButton("测试外链").performClick();
        // Waits until the backend holds the follow and the button shows has_subscribe; the earlier
        // follow of 9811 must still be stored.
        ScreenTexts.idleUntil(() -> followed("9812") && activity.getString(R.string.has_subscribe).contentEquals(followButton("测试外链").getText()));
        assertTrue(followed("9811"));
    }

    @Test
    public void anEmptyAnswerKeepsTheSavedTypes() {
        java.util.Iterator<JsonElement> types = TestApplication.backend().store().getAsJsonArray("serviceTypes").iterator();
        while (types.hasNext()) if (types.next().getAsJsonObject().get("TypeValue").getAsInt() == 10) types.remove();
        TestApplication.backend().store().getAsJsonObject("timeStamps").addProperty("10", "1765670401"); // a new stamp, no types
        YingtanZSTActivity again = Robolectric.buildActivity(YingtanZSTActivity.class).setup().get();
        View screen = again.getWindow().getDecorView();
        // The fixed wait gives the empty answer time to arrive; the list is then laid out again
        // and settled, so the check sees what it renders after that answer.
        long answered = System.currentTimeMillis() + 1500;
        ScreenTexts.idleUntil(() -> System.currentTimeMillis() > answered);
        screen.findViewById(R.id.listview).requestLayout(); // the type list is laid out again
        ScreenTexts.settle(screen);
        assertTrue(ScreenTexts.of(screen).contains("测试窗口类"));
    }

    /**
     * Returns the follow button of the touchable cell whose service_name matches, keeping the last
     * match. A name with no cell leaves cell null, so the lookup throws NullPointerException.
     */
    private TextView followButton(String name) {
        View cell = null;
        for (View v : root.getTouchables()) {
            TextView label = v.findViewById(R.id.service_name);
            if (label != null && name.contentEquals(label.getText())) cell = v;
        }
        return cell.findViewById(R.id.service_follow);
    }

    /**
     * True when the follows table has a row for user 2 with this id; both fields are compared as
     * strings.
     */
    private static boolean followed(String id) {
        for (JsonElement f : TestApplication.backend().store().getAsJsonArray("follows")) {
            if (f.getAsJsonObject().get("UserId").getAsString().equals("2") && f.getAsJsonObject().get("Id").getAsString().equals(id)) return true;
        }
        return false;
    }
}
