/*
 * Seeds the backend's shared store with two volunteer activities, two records tying user 2 to them
 * and one help request, signs in, then walks MyVolunteerActivity's three personal tabs in turn.
 * Each tab is opened by tapping its label, the test waits until its list shows the expected title,
 * taps that row and checks the Intent the host started. The record Type decides the tab: the Type
 * 2 record's activity is expected only under "我参与的" and the Type 1 record's only under "我的活动".
 */
package com.raltetix.news.qhqss.fragment.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.mine.MyVolunteerActivity;
import com.raltetix.news.qhqss.activity.volunteer.SeekHelpDetailActivity;
import com.raltetix.news.qhqss.activity.volunteer.VolunteerDetailsActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** MyVolunteerActivity's own tabs: what I joined (MyParticipateFragment), my activities (VolunteerCollectionFragment), my help requests. */
@RunWith(RobolectricTestRunner.class)
public class SeekHelpFragmentTest {

    @Test
    public void mySignedInListsShowMyRecordsAndOpenThem() {
        // The group key is set before the activity is built because requests are signed with it,
        // and the backend refuses a wrong key (see RetrofitClientTest).
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        add("volunteerActivities", "{Idx: 9891, Title: '测试助学', Type: 1, ActivityType: '助学', Status: '1', ClassifyId: 0, ActivityTime: '2026-12-22', ImageSrc: '', Url: ''}");
        add("volunteerActivities", "{Idx: 9892, Title: '测试义诊', Type: 1, ActivityType: '助老', Status: '1', ClassifyId: 0, ActivityTime: '2026-12-23', ImageSrc: '', Url: ''}");
        // Both records belong to UserId 2; only their Type differs, which is what splits the two
        // activities across the tabs.
        add("volunteerRecords", "{UserId: 2, Type: 2, ActivityId: 9891}");
        add("volunteerRecords", "{UserId: 2, Type: 1, ActivityId: 9892}");
        add("seekHelps", "{Idx: 9893, UserId: 2, Content: '测试求助', Status: '待审核', CreateDateTime: '2026-12-13 09:00'}");
        // The session is set before setup so the fragments request the signed-in user's lists,
        // which must resolve to UserId 2 for the seeded records to match.
        UserManager.getInstance().setSessionId("token-li");
        MyVolunteerActivity activity = Robolectric.buildActivity(MyVolunteerActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Each getNextStartedActivity call consumes one queued Intent, so every tap below is read
        // exactly once, in order.
        ShadowActivity host = shadowOf(activity);

        ScreenTexts.tap(root, "我参与的");
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("测试助学"));
        // 9892's record has Type 1, so it must stay off the "我参与的" list.
        assertFalse(ScreenTexts.of(root).contains("测试义诊"));
        ScreenTexts.tap(root, "测试助学");
        Intent details = host.getNextStartedActivity();
        assertEquals(VolunteerDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(9891, details.getIntExtra("VolunteerId", 0));

        ScreenTexts.tap(root, "我的活动");
        // Both halves are needed: the wait only ends once the previous tab's 测试助学 is gone, so the
        // following tap lands on this tab's row.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("测试义诊") && !ScreenTexts.of(root).contains("测试助学"));
        ScreenTexts.tap(root, "测试义诊");
        assertEquals(9892, host.getNextStartedActivity().getIntExtra("VolunteerId", 0));

        ScreenTexts.tap(root, "我的求助");
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("测试求助"));
        ScreenTexts.tap(root, "测试求助");
        Intent request = host.getNextStartedActivity();
        assertEquals(SeekHelpDetailActivity.class.getName(), request.getComponent().getClassName());
        // The help-request screen takes its id under lower-case "idx", not "VolunteerId" as the
        // activity pages do.
        assertEquals(9893, request.getIntExtra("idx", 0));
    }

    /**
     * Appends the parsed object to the named array of the backend's store; Gson's parseString is
     * lenient, so the unquoted keys and single-quoted values above parse.
     */
    private static void add(String table, String json) {
        TestApplication.backend().store().getAsJsonArray(table).add(JsonParser.parseString(json));
    }
}
