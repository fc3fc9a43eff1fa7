/*
 * Seeds a small chain in the backend store: a service type, a link under it, a classify under that
 * link, and two articles of that classify, one of them marked with Module 'top'. It then opens
 * YinTanZhengqiActivity and waits for all four texts. It taps the regular article and then the
 * link without a URL, and checks that the link opens ModeNewActivity with the classify names and
 * the type value.
 */
package com.raltetix.news.qhqss.fragment.gov;

import static com.raltetix.news.qhqss.fragment.gov.ServiceFragmentTest.add;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.news.ModeNewActivity;
import com.raltetix.news.qhqss.activity.other.YinTanZhengqiActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** YinTanZhengqiActivity: the government window's link groups and its top and regular articles (of any column). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp") // every group of the store above the articles
public class GovWindowFragmentTest {

    @Test
    public void showsGroupsAndArticlesAndOpensThem() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        // TypeValue 10 is the value the columns intent later carries as its flag.
        add("serviceTypes", "{Id: 9861, SerTypeName: '测试窗口组', TypeValue: 10, Pid: 0}");
        // Pid 9861 places this link under the service type above.
        add("serviceLinks", "{Id: 9862, Detail: '测试服务', Url: '', Pid: 9861, TypeValue: 10}");
        // Pidx 9862 places this classify under the link, so tapping the link lists it.
        add("classifies", "{Id: 9863, Name: '测试办事栏', TypeId: 10, Pidx: 9862}");
        add("articles", "{Id: 9871, Title: '测试政务文章', ClassifyIdx: 9863, ClassifyType: 10, IsFound: 0, Type: 31, TypeValue: 4, MediaType: 0, ImgSrc: '', PostDateTime: '2026-12-13 10:00', Url: ''}");
        // Module 'top' marks the top article. Both articles share classify 9863.
        add("articles", "{Id: 9872, Title: '测试置顶', ClassifyIdx: 9863, Module: 'top', Type: 31, TypeValue: 4, MediaType: 0, ImgSrc: '', PostDateTime: '2026-12-13 10:00', Url: ''}");
        YinTanZhengqiActivity activity = Robolectric.buildActivity(YinTanZhengqiActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).containsAll(List.of("测试窗口组", "测试服务", "测试政务文章", "测试置顶")));

        ShadowActivity host = shadowOf(activity);
        ScreenTexts.tap(root, "测试政务文章");
        // For the article only the existence of a started activity is checked.
        assertNotNull(host.getNextStartedActivity());
        ScreenTexts.tap(root, "测试服务"); // a link without URL: its columns
        // The columns intent comes only after a load, so the test waits with peek, which leaves
        // the intent queued.
        ScreenTexts.idleUntil(() -> host.peekNextStartedActivity() != null);
        Intent columns = host.getNextStartedActivity();
        assertEquals(ModeNewActivity.class.getName(), columns.getComponent().getClassName());
        // namelist holds the names of the link's classifies, and flag is the TypeValue 10 shared
        // by the seeded rows.
        assertEquals(List.of("测试办事栏"), columns.getStringArrayListExtra("namelist"));
        assertEquals(10, columns.getIntExtra("flag", 0));
    }
}
