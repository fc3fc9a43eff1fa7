/*
 * Drives ShareDialog and ShareHelper with UMShareAPI's per-platform test results, then checks the
 * test backend's shares list and the toasts. A successful WEIXIN share is expected to be recorded
 * with ShareType 2 and to show a points toast. Record mode 1 stores lower-case field names
 * instead. A share not set to succeed reports failure by toast, and the DingTalk share asks for
 * the app to be installed.
 */
package com.raltetix.news.qhqss.weiget.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.util.ShareHelper;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share sheet: a share to WeChat is reported to the backend for points; failures and DingTalk missing are told. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Finds a recorded share whose field equals value and whose typeField equals type. The two
     * record modes name these fields differently, so both names are passed in. The store is read
     * under the backend's lock.
     */
    private static boolean shared(String field, String value, String typeField, String type) {
        synchronized (TestApplication.backend()) {
            for (JsonElement e : TestApplication.backend().store().getAsJsonArray("shares")) {
                if (e.getAsJsonObject().has(field) && value.equals(e.getAsJsonObject().get(field).getAsString())
                        && type.equals(e.getAsJsonObject().get(typeField).getAsString())) return true;
            }
            return false;
        }
    }

    /**
     * Clears the forced results after each test so a success set for one platform does not carry
     * into the next test.
     */
    @After
    public void reset() {
        UMShareAPI.setTestShareResult(SHARE_MEDIA.WEIXIN, null);
        UMShareAPI.setTestShareResult(SHARE_MEDIA.QQ, null);
    }

    @Test
    public void sharingToWeChatIsReportedAndEarnsPoints() {
        new NewsPaperGroupPreferences(activity).setNewsPaperGroup("group-8850-key");
        UserManager.getInstance().setSessionId("token-zhang");
        UMShareAPI.setTestShareResult(SHARE_MEDIA.WEIXIN, true);

        // The last argument, 7801, is the id the backend record is later matched on as TypeIndex.
        new ShareDialog(activity, "分享标题7801", "摘要", "https://cms.example/a/7801", "", 4, "7801").showShareMenu();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.hweixin_click).performClick();
        // The sheet is already dismissed on the click, before the share result and its toast
        // arrive.
        assertTrue(!sheet.isShowing());
        ScreenTexts.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(shared("TypeIndex", "7801", "ShareType", "2"));
        // The points toast uses its own layout; the expected text is "+2" followed by the
        // localized points word.
        TextView points = ShadowToast.getLatestToast().getView().findViewById(R.id.foundation_toast_points);
        assertEquals("+2" + activity.getString(R.string.new_integral), points.getText().toString());
    }

    @Test
    public void shareRecordModeFailureAndMissingDingTalk() {
        new NewsPaperGroupPreferences(activity).setNewsPaperGroup("group-8850-key");
        UserManager.getInstance().setSessionId("token-zhang");
        // mode 1: recorded through /api/Share/Share with each platform's own code (QQ = 0)
        UMShareAPI.setTestShareResult(SHARE_MEDIA.QQ, true);
        // The extra final argument 1 selects the record mode checked below, where the QQ share is
        // stored with shareType 0 under dataKeyID.
        new ShareHelper(activity, "d", "t", "https://cms.example/a/7802", "", 3, "7802", 1).shareToQq();
        ScreenTexts.idleUntil(() -> shared("dataKeyID", "7802", "shareType", "0"));

        // no such app on the device: the failure is told
        new ShareHelper(activity, "d", "t", "https://cms.example/a/7803", "", 3, "7803").shareToWeixin();
        assertEquals("WEIXIN" + activity.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
        new ShareHelper(activity, "d", "t", "https://cms.example/a/7803", "", 3, "7803").shareToDingtalk();
        assertEquals(activity.getString(R.string.please_install_dingtalk_app), ShadowToast.getTextOfLatestToast());
    }
}
