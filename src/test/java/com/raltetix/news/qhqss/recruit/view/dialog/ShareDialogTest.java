/*
 * Shows the recruit share sheet on a bare Activity and taps two platforms. With no sharing apps
 * installed in the test runtime, each tap ends in a toast, and the WeChat tap also closes the
 * sheet.
 */
package com.raltetix.news.qhqss.recruit.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.raltetix.news.config.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The recruit share sheet: a platform closes it and shares through ShareHelper; no app is installed here, so it says so. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void sharingWithoutThePlatformAppsFailsVisibly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Title, text, an empty image and the share link.
        ShareDialog sheet = new ShareDialog(activity, "招聘：测试工程师", "待遇优厚", "", "http://jobs.example/9501");
        sheet.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.hweixin_click).performClick();
        assertFalse(dialog.isShowing());
        // The failure toast is the platform's name followed by the share_fail string.
        assertEquals("WEIXIN" + activity.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());

        // The first tap dismissed the sheet, so it is shown again before the second platform.
        sheet.show();
        // DingTalk checks for its app first and asks the user to install it.
        ShadowDialog.getLatestDialog().findViewById(R.id.hdingding).performClick();
        assertEquals(activity.getString(R.string.please_install_dingtalk_app), ShadowToast.getTextOfLatestToast());
    }
}
