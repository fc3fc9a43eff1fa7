/*
 * Seeds a window row and one child column under it, opens YingtanZWHActivity on that window and
 * waits until its name, description and column show. It then walks the follow toggle. A tap with
 * no session starts LoginActivity. Delivering the login result once a session is set must add the
 * follow to the backend store and switch the label to has_subscribe. A second tap must remove the
 * follow and restore add_subscribe. The followed helper reads the store's follows array, so each
 * step checks the backend's data as well as the label.
 */
package com.raltetix.news.qhqss.fragment.gov;

import static com.raltetix.news.qhqss.fragment.gov.ServiceFragmentTest.add;
import static org.junit.Assert.assertEquals;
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
import com.raltetix.news.qhqss.activity.other.YingtanZWHActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** YingtanZWHActivity: one gov window's page (name, description, sub-column tabs) and its follow toggle. */
@RunWith(RobolectricTestRunner.class)
public class ZwhDetailFragmentTest {

    @Test
    public void theWindowShowsItsColumnsAndTogglesTheFollowAfterSignIn() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        // Pidx 0 marks the window itself; the row below hangs under it through Pidx 9851.
        add("classifies", "{Id: 9851, Name: '测试政务号', TypeId: 10, Pidx: 0, Description: '测试简介', Imageurl: ''}");
        add("classifies", "{Id: 9852, Name: '测试子栏', TypeId: 10, Pidx: 9851, Url: ''}");
        // SERVICEID is the seeded window's Id; EXTRA_ALBUM_INDEX is the string "10", the same
        // value as the rows' TypeId; ISFOLLOW false goes with the add_subscribe label asserted
        // below.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), YingtanZWHActivity.class)
                .putExtra("SERVICEID", 9851).putExtra("EXTRA_ALBUM_INDEX", "10").putExtra("ISFOLLOW", false);
        YingtanZWHActivity activity = Robolectric.buildActivity(YingtanZWHActivity.class, start).setup().get();
        View root = activity.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).containsAll(java.util.List.of("测试政务号", "测试简介", "测试子栏")));
        TextView follow = activity.findViewById(R.id.zwh_follow);
        assertEquals(activity.getString(R.string.add_subscribe), follow.getText().toString());

        ShadowActivity host = shadowOf(activity);
        follow.performClick(); // nobody signed in: the login screen, then the follow
        Intent login = host.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The session is set before the result arrives, since the follow is expected to be sent
        // when the login reports success.
        UserManager.getInstance().setSessionId("token-li");
        // receiveResult hands the result back to this activity as if LoginActivity had finished
        // with RESULT_LOGGED_IN.
        host.receiveResult(login, LoginActivity.RESULT_LOGGED_IN, null);
        // Both must hold together: the store has the follow and the label reads has_subscribe.
        ScreenTexts.idleUntil(() -> followed() && activity.getString(R.string.has_subscribe).contentEquals(follow.getText()));

        follow.performClick(); // followed: the tap unfollows
        ScreenTexts.idleUntil(() -> !followed() && activity.getString(R.string.add_subscribe).contentEquals(follow.getText()));
    }

    /**
     * True when any entry in the store's follows array has UserId "2" and Id "9851"; values are
     * read with getAsString, so numeric and string JSON both match, and an entry missing either
     * key makes get return null and throws.
     */
    private static boolean followed() {
        for (JsonElement f : TestApplication.backend().store().getAsJsonArray("follows")) {
            if (f.getAsJsonObject().get("UserId").getAsString().equals("2") && f.getAsJsonObject().get("Id").getAsString().equals("9851")) return true;
        }
        return false;
    }
}
