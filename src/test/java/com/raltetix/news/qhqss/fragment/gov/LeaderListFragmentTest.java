/*
 * Seeds one leader of classify 9910 and opens LeaderListFragment.newInstance(9910) inside
 * BaseFragmentActivity. It checks that the list shows that leader but not one of another classify,
 * and that tapping the row starts LeaderDetailWebActivity with the leader's H5Url.
 */
package com.raltetix.news.qhqss.fragment.gov;

import static com.raltetix.news.qhqss.fragment.gov.ServiceFragmentTest.add;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raltetix.news.config.AppConstants;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.other.LeaderDetailWebActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The leaders of one classify, each opening its web page. */
@RunWith(RobolectricTestRunner.class)
public class LeaderListFragmentTest {

    @Test
    public void showsTheLeadersOfItsClassifyAndOpensOne() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        // ClassifyId 9910 matches the id passed to newInstance, and H5Url is the value the tap
        // must pass on.
        add("leaders", "{Idx: 9911, ClassifyId: 9910, Name: '测试领导', Duty: '测试职务', PhotoPath: '', H5Url: 'http://web.example/leader'}");
        AppConstants.pendingFragment = LeaderListFragment.newInstance(9910);
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits for the asynchronous load before the negative check, so the absence check runs
        // against a filled list.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("测试领导"));
        assertFalse(ScreenTexts.of(root).contains("王明")); // a leader of another classify

        // Tapping the duty text, the second text of the same row, still opens that leader's page.
        ScreenTexts.tap(root, "测试职务");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeaderDetailWebActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is passed as the INTENT_LINK_URL extra, unchanged from H5Url.
        assertEquals("http://web.example/leader", page.getStringExtra("INTENT_LINK_URL"));
    }
}
