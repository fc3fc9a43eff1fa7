/*
 * Seeds one article of column 40459 into the backend store through ServiceFragmentTest.add. It
 * then shows a ContactUsFragment inside BaseFragmentActivity and waits until the article's title
 * is on screen.
 */
package com.raltetix.news.qhqss.fragment.gov;

import static com.raltetix.news.qhqss.fragment.gov.ServiceFragmentTest.add;

import android.view.View;

import com.raltetix.news.config.AppConstants;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "Contact us": the articles of its column 40459. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsFragmentTest {

    @Test
    public void showsTheArticlesOfItsColumn() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        // Gson's lenient parsing, used by the shared add helper, accepts the unquoted names and
        // single-quoted strings in this row.
        add("articles", "{Id: 9921, Title: '测试联系方式', ClassifyIdx: 40459, ColumnId: 40459, Type: 31, TypeValue: 4, MediaType: 0, ImgSrc: '', PostDateTime: '2026-12-13 11:00', Url: ''}");
        // Must be set before buildActivity, because the activity built next is the one that shows
        // this fragment.
        AppConstants.pendingFragment = new ContactUsFragment();
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("测试联系方式"));
    }
}
