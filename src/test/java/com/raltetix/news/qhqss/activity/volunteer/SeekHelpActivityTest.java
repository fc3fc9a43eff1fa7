/*
 * Goes from the volunteer screen's help button into SeekHelpActivity and fills in the form. It
 * checks that an incomplete form is refused and how a sent request looks afterwards. The form is
 * built from the intent the volunteer screen started. After submitting, the test goes back to the
 * same volunteer activity, opens its My Requests view, and builds SeekHelpDetailActivity from the
 * intent that a tapped request starts. The backend's seekHelps array is counted so that a refused
 * submit can be shown to send nothing.
 */
package com.raltetix.news.qhqss.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.mine.MyVolunteerActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** 我的志愿's help button: the form refuses empty required fields, a sent request shows in 我的求助 and its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SeekHelpActivityTest {

    @Test
    public void sentRequestShowsInMyRequestsAndItsDetail() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        UserManager.getInstance().setSessionId("token-li");
        MyVolunteerActivity volunteer = Robolectric.buildActivity(MyVolunteerActivity.class).setup().get();
        volunteer.findViewById(R.id.fab_seek_help).performClick();
        SeekHelpActivity form = Robolectric.buildActivity(SeekHelpActivity.class, shadowOf(volunteer).getNextStartedActivity()).setup().get();
        View root = form.getWindow().getDecorView();
        Spinner types = form.findViewById(R.id.sp_type);
        // The type spinner fills later, so the test waits for its three entries before selecting
        // one. Index 1 is the type that the detail later shows as 医疗陪护.
        ScreenTexts.idleUntil(() -> types.getCount() == 3);
        types.setSelection(1);
        ((EditText) form.findViewById(R.id.et_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_content)).setText("测试：腿脚不便需要代取药品");
        // This size is taken before the refused submit so the store can be shown to be unchanged
        // afterwards.
        int before = TestApplication.backend().store().getAsJsonArray("seekHelps").size();
        ScreenTexts.tap(root, "提交求助"); // no phone yet
        assertEquals(form.getString(R.string.act_seek_help_empty), ShadowToast.getTextOfLatestToast());
        // A refused form stays open, and the next check shows the backend gained no entry.
        assertFalse(form.isFinishing());
        assertEquals(before, TestApplication.backend().store().getAsJsonArray("seekHelps").size());

        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000002");
        ScreenTexts.tap(root, "提交求助");
        // A successful submit finishes the form, so waiting for isFinishing is how the test knows
        // the request went through.
        ScreenTexts.idleUntil(form::isFinishing);

        View mine = volunteer.getWindow().getDecorView();
        ScreenTexts.tap(mine, "我的求助");
        ScreenTexts.idleUntil(() -> ScreenTexts.of(mine).contains("测试：腿脚不便需要代取药品"));
        // A newly sent request is listed with the 待审核 status.
        assertTrue(ScreenTexts.of(mine).contains("待审核"));
        ScreenTexts.tap(mine, "测试：腿脚不便需要代取药品");
        Intent opened = shadowOf(volunteer).getNextStartedActivity();
        SeekHelpDetailActivity detail = Robolectric.buildActivity(SeekHelpDetailActivity.class, opened).setup().get();
        // The detail loads after the screen is built, so the test waits for the type line first.
        // It then joins all texts into one string, so one check covers several labelled fields and
        // prints the whole text on failure.
        ScreenTexts.idleUntil(() -> String.join("\n", ScreenTexts.of(detail.getWindow().getDecorView())).contains("求助类型：医疗陪护"));
        String shown = String.join("\n", ScreenTexts.of(detail.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("联系电话：13900000002") && shown.contains("状态：待审核") && shown.contains("求助内容：测试：腿脚不便需要代取药品"));
    }
}
