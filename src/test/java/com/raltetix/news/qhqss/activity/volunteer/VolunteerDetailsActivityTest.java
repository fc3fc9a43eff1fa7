/*
 * Opens a volunteer activity's details from the volunteer list and uses its claim dialog twice.
 * The first pass picks two free items, ticks a third and unticks it again, confirms, and waits for
 * the success toast. The second pass reopens the dialog and checks that the two claimed items are
 * ticked and disabled while the third is still free. It then confirms with nothing new chosen and
 * expects the no-claim toast. openClaims tells a new dialog from the previous one by identity, so
 * each pass reads the dialog it just opened.
 */
package com.raltetix.news.qhqss.activity.volunteer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.raltetix.news.config.R;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A volunteer activity's claim step: two free items claimed show locked the next time, as the one claimed before. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class VolunteerDetailsActivityTest {

    @Test
    public void chosenClaimsAreSentAndShowLocked() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        UserManager.getInstance().setSessionId("token-zhang");
        MyVolunteerActivity volunteer = Robolectric.buildActivity(MyVolunteerActivity.class).setup().get();
        View list = volunteer.getWindow().getDecorView();
        // The list fills after the activity is built, so the test waits for the activity's title
        // before tapping it.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(list).contains("敬老院陪伴"));
        ScreenTexts.tap(list, "敬老院陪伴");
        VolunteerDetailsActivity page = Robolectric.buildActivity(VolunteerDetailsActivity.class, shadowOf(volunteer).getNextStartedActivity()).setup().get();

        View claims = openClaims(page);
        // An item already claimed by someone else is shown disabled, so it cannot be chosen.
        assertFalse(ScreenTexts.find(claims, "摄影记录").isEnabled()); // someone else's
        ScreenTexts.tap(claims, "签到引导");
        ScreenTexts.tap(claims, "陪老人聊天");
        ScreenTexts.tap(claims, "打扫房间");
        // The second tap unticks the item, so only two items are sent when confirming.
        ScreenTexts.tap(claims, "打扫房间"); // chosen and dropped again
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenTexts.idleUntil(() -> "认领成功".equals(ShadowToast.getTextOfLatestToast()));

        claims = openClaims(page);
        for (String taken : new String[] {"签到引导", "陪老人聊天"}) {
            CheckBox box = (CheckBox) ScreenTexts.find(claims, taken);
            assertTrue(box.isChecked() && !box.isEnabled());
        }
        // The item that was ticked and unticked must still be free and unticked on the second
        // opening.
        assertTrue(ScreenTexts.find(claims, "打扫房间").isEnabled() && !((CheckBox) ScreenTexts.find(claims, "打扫房间")).isChecked());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // nothing new chosen
        ScreenTexts.idleUntil(() -> page.getString(R.string.act_volunteer_claim_none).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Remembers which alert dialog was latest, taps the claim button, and waits until a different
     * dialog is latest and shows its items. Without the identity check, the second call would
     * return the first dialog at once.
     */
    private static View openClaims(VolunteerDetailsActivity page) {
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        ScreenTexts.tap(page.getWindow().getDecorView(), "立即认领");
        ScreenTexts.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != last
                && ScreenTexts.of(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("打扫房间"));
        return ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
    }
}
