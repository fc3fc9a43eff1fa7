/*
 * Drives the first tab of MyVolunteerActivity on a 1200dp-tall screen: it seeds one activity of
 * type 环保, waits for the list, narrows it with the type drop-down and opens the seeded row. The
 * drop-down opens in a separate window, which popup() fetches as the last window added. The same
 * activity is then used for the seek-help button, first without a session and then with one, and
 * the ShadowActivity's Intent queue is read once per click.
 */
package com.raltetix.news.qhqss.fragment.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.google.gson.JsonParser;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.mine.MyVolunteerActivity;
import com.raltetix.news.qhqss.activity.volunteer.SeekHelpActivity;
import com.raltetix.news.qhqss.activity.volunteer.VolunteerDetailsActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** MyVolunteerActivity's first tab: the volunteer activities, their type filter, an activity's page and the seek-help button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class VolunteerFragmentTest {

    /**
     * One method covers filter, details and the help button because they share the same built
     * activity and its Intent queue.
     */
    @Test
    public void listFiltersByTypeAndOpensAnActivity() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        // The Url field is expected to reach the details screen as its "mLinkUrl" extra.
        TestApplication.backend().store().getAsJsonArray("volunteerActivities").add(JsonParser.parseString(
                "{Idx: 9881, Title: '测试植树', Type: 2, ActivityType: '环保', Status: '1', ClassifyId: 0, ActivityTime: '2026-12-21', ImageSrc: '', Url: 'http://web.example/v'}"));
        MyVolunteerActivity activity = Robolectric.buildActivity(MyVolunteerActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // 敬老院陪伴 comes from the store's existing data and has another type, so its disappearance
        // later shows the filter took effect.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).containsAll(List.of("测试植树", "敬老院陪伴")));

        activity.findViewById(R.id.zero_layout).performClick(); // the type drop-down
        // The options live in the drop-down's own window, so the text is read from popup() rather
        // than from root.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(popup()).contains("环保"));
        ScreenTexts.tap(popup(), "环保");
        // After the filter, 测试植树 must remain and the chosen type 环保 must appear on screen.
        ScreenTexts.idleUntil(() -> !ScreenTexts.of(root).contains("敬老院陪伴"));
        assertTrue(ScreenTexts.of(root).containsAll(List.of("测试植树", "环保")));

        ShadowActivity host = shadowOf(activity);
        ScreenTexts.tap(root, "测试植树");
        Intent details = host.getNextStartedActivity();
        assertEquals(VolunteerDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(9881, details.getIntExtra("VolunteerId", 0));
        assertEquals("http://web.example/v", details.getStringExtra("mLinkUrl"));

        activity.findViewById(R.id.fab_seek_help).performClick(); // asking for help needs a sign-in
        // No session has been set yet, so the click is expected to start the login screen instead
        // of the help form.
        assertEquals(LoginActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
        UserManager.getInstance().setSessionId("token-zhang");
        activity.findViewById(R.id.fab_seek_help).performClick();
        assertEquals(SeekHelpActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
        // The queue is empty now: each of the two clicks started exactly one screen.
        assertFalse(host.getNextStartedActivity() != null);
    }

    /** The window shown last: the drop-down. */
    private static View popup() {
        // Relies on the drop-down being the most recently added root view; with only the
        // activity's window open this returns that window instead.
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        return WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]);
    }
}
