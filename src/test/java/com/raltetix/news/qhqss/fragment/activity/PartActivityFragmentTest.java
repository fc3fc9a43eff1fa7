/*
 * Hosts PartActivityFragment through CollectActivityFragmentTest.open and taps each listed
 * activity. The store is seeded with records of Type part in activityRecords and the matching
 * activity rows. The test expects the ActivityType 1 row, whose Url holds SignActivityUPDetails,
 * to open SignUpDetailWebActivity with that Url. It expects the ActivityType 0 row to open
 * TouPiaoActivity with the activity's numeric id.
 */
package com.raltetix.news.qhqss.fragment.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.active.TouPiaoActivity;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.shop.SignUpDetailWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 我的活动 / joined: the activities the user took part in, each opened in its sign-up or vote page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PartActivityFragmentTest {

    @Test
    public void listsJoinedActivitiesAndOpensTheirPages() {
        // Participation records for ids 9521 and 9522, held under UserId 2.
        for (int id : new int[] {9521, 9522}) {
            TestApplication.backend().store().getAsJsonArray("activityRecords").add(JsonParser.parseString(
                    "{\"UserId\": 2, \"Type\": \"part\", \"ActivityId\": " + id + "}"));
        }
        BaseFragmentActivity activity = CollectActivityFragmentTest.open(new PartActivityFragment(), "token-li",
                "{\"ActivityID\": 9521, \"ActivityName\": \"参加的报名\", \"ActivityType\": 1, \"Url\": \"http://vote/SignActivityUPDetails/9521\", \"Image\": \"\"}",
                "{\"ActivityID\": 9522, \"ActivityName\": \"参加的投票\", \"ActivityType\": 0, \"Url\": \"http://vote/9522\", \"Image\": \"\"}");
        View root = activity.getWindow().getDecorView();
        // The second title appearing means the list has loaded.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("参加的投票"));

        ScreenTexts.tap(root, "参加的报名");
        // Each getNextStartedActivity call removes the intent it returns, so the later call reads
        // the vote screen's intent.
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpDetailWebActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("http://vote/SignActivityUPDetails/9521", signUp.getStringExtra("INTENT_LINK_URL"));
        ScreenTexts.tap(root, "参加的投票");
        Intent vote = shadowOf(activity).getNextStartedActivity();
        assertEquals(TouPiaoActivity.class.getName(), vote.getComponent().getClassName());
        // The id travels as an int extra; 0 is only the default for a missing extra.
        assertEquals(9522, vote.getIntExtra("Id", 0));
    }
}
