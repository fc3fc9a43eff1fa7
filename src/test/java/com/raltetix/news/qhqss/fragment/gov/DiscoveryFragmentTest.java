/*
 * Seeds one hot activity, one found article and three menu classifies into the backend store,
 * shows DiscoveryFragment inside BaseFragmentActivity, and taps each entry in turn. Each tap is
 * checked by taking the next started intent from the shadow activity, so the order of taps and
 * takes keeps every intent matched to its tap. The city entries leave a CityPlayFragment in the
 * static AppConstants.pendingFragment, which the test sets back to null after each check so the
 * next check sees a fresh assignment.
 */
package com.raltetix.news.qhqss.fragment.gov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.active.WebActivity;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.other.SortListNeActivity;
import com.raltetix.news.qhqss.fragment.activity.CityPlayFragment;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 发现: hot activities, classify shortcuts (native list or UrlRouter), found articles, and the city activity entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DiscoveryFragmentTest {

    @Test
    public void showsTheDiscoveryListsAndOpensWhatIsTapped() {
        JsonObject store = TestApplication.backend().store();
        // Tapping this activity in the article list starts WebActivity, with its ActivityID 9601
        // as the Id extra.
        store.getAsJsonArray("activities").add(JsonParser.parseString("{\"ActivityID\": 9601, \"ActivityName\": \"发现热门活动\", \"ActivityType\": 1,"
                + " \"Url\": \"http://vote/9601\", \"Image\": \"\", \"SilderImage\": \"\", \"ActivityAddress\": \"公园\", \"Hot\": 99999, \"IsSlider\": true}"));
        // An article with IsFound 1. The last tap only checks that some activity starts for it.
        store.getAsJsonArray("articles").add(JsonParser.parseString("{\"Id\": 9602, \"Title\": \"发现好文\", \"ClassifyIdx\": 102, \"ClassifyType\": 12, \"IsFound\": 1,"
                + " \"Type\": 31, \"TypeValue\": 4, \"PostDateTime\": \"2099-01-01 00:00\", \"Url\": \"\", \"ImgSrc\": \"\"}"));
        // The three classifies differ only in Url: a protocol link, no link, and a web link with
        // IsLogin=1. Each leads to a different screen below.
        store.getAsJsonArray("menuClassifies").add(JsonParser.parseString("{\"Idx\": 9603, \"Name\": \"发现城市\", \"Url\": \"aheading://cityactivity/index\", \"Image\": \"\", \"MenuTypeInClassify\": 3}"));
        store.getAsJsonArray("menuClassifies").add(JsonParser.parseString("{\"Idx\": 9604, \"Name\": \"发现美食\", \"Url\": \"\", \"Image\": \"\", \"MenuTypeInClassify\": 3}"));
        store.getAsJsonArray("menuClassifies").add(JsonParser.parseString("{\"Idx\": 9605, \"Name\": \"发现办事\", \"Url\": \"http://svc.example/?IsLogin=1\", \"Image\": \"\", \"MenuTypeInClassify\": 3}"));

        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        AppConstants.pendingFragment = new DiscoveryFragment();
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits for all five seeded texts together; the h2000dp qualifier leaves room for all of
        // them to be laid out.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).containsAll(java.util.Arrays.asList("发现热门活动", "发现好文", "发现城市", "发现美食", "发现办事")));

        ScreenTexts.idleUntil(() -> ScreenTexts.of(root.findViewById(R.id.artListview)).contains("发现热门活动")); // a reload may redraw it
        // The search is limited to artListview so the tap lands on the list row and not on another
        // view showing the same name.
        ScreenTexts.tap(root.findViewById(R.id.artListview), "发现热门活动");
        Intent hot = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals(9601, hot.getIntExtra("Id", 0));

        ScreenTexts.tap(root, "发现美食"); // no link: the native list of the classify
        Intent sort = shadowOf(activity).getNextStartedActivity();
        assertEquals(SortListNeActivity.class.getName(), sort.getComponent().getClassName());
        // ClassifyId is the Idx of the tapped classify, 9604.
        assertEquals(9604, sort.getIntExtra("ClassifyId", 0));

        // No session id is set in this test, so the IsLogin link is diverted.
        ScreenTexts.tap(root, "发现办事"); // a link that needs a session, without one: the login screen
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ScreenTexts.tap(root, "发现城市"); // a protocol link goes through UrlRouter
        assertEquals(BaseFragmentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // UrlRouter starts the host activity and hands the fragment over through the static field.
        assertTrue(AppConstants.pendingFragment instanceof CityPlayFragment);
        AppConstants.pendingFragment = null;

        // This entry is not seeded; it belongs to the fragment itself and leads to the same target
        // as the protocol link.
        ScreenTexts.tap(root, "城市活动");
        assertEquals(BaseFragmentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppConstants.pendingFragment instanceof CityPlayFragment);
        AppConstants.pendingFragment = null;

        ScreenTexts.tap(root, "发现好文");
        // Only checks that a screen starts; its class is not checked.
        assertTrue(shadowOf(activity).getNextStartedActivity() != null);
    }
}
