/*
 * Builds each dialog with Dialogs.ConfirmDialogBuilder on a plain Robolectric activity, shows it,
 * clicks its views by id and records what the builder's listeners receive. The input and comment
 * dialogs hand on the typed text. The call-shop dialog hands on the chosen index and number, then
 * closes. The pay dialog either warns by toast or starts ZhiFuBaoPayActivity with the order id and
 * finishes its host.
 */
package com.raltetix.news.qhqss.weiget.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.ListView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.thirdsdk.ZhiFuBaoPayActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The common dialogs: text input, comment input, the shop's phone list and the pay dialog's channels. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own freshly started
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void inputAndCommentDialogsHandOnWhatWasTyped() {
        List<String> got = new ArrayList<>();
        // The default text "老" is placed in the edit field and the typed "张" is appended, so the
        // positive listener gets "老张".
        Dialogs input = new Dialogs.ConfirmDialogBuilder(activity).setTitle("昵称").setEditable(true).setDefaultText("老")
                .setPositiveInputButton("确定", (dialog, content) -> got.add(content)).createDialog(activity);
        input.show();
        EditText edit = input.findViewById(R.id.edt);
        assertEquals("老", edit.getText().toString());
        edit.append("张");
        input.findViewById(R.id.positiveButton).performClick();

        // Both listeners write into got, so the results follow the click order. The comment
        // dialog's send view is expected to pass the text on and dismiss the dialog.
        Dialogs comment = new Dialogs.ConfirmDialogBuilder(activity).setInputListener(got::add).createCommentDialog(activity, "说点什么");
        comment.show();
        ((EditText) comment.findViewById(R.id.comment_getcontent)).setText("写得好");
        comment.findViewById(R.id.videosend_comments).performClick();
        assertFalse(comment.isShowing());
        assertEquals(Arrays.asList("老张", "写得好"), got);
    }

    @Test
    public void payDialogOpensAlipayAndChecksForWeChat() {
        Dialogs pay = new Dialogs.ConfirmDialogBuilder(activity).createPayDialog(activity,
                WXAPIFactory.createWXAPI(activity, "wx-test"), Arrays.asList("zfb", "wx"), "order-7821");
        pay.show();
        pay.findViewById(R.id.WXPay).performClick();  // WeChat is not installed here
        assertEquals(activity.getString(R.string.please_check_whether_wechat_is_installed), ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.zfb_pay).performClick();
        Intent alipay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZhiFuBaoPayActivity.class.getName(), alipay.getComponent().getClassName());
        assertEquals("order-7821", alipay.getStringExtra("OrderID"));
        // Starting the payment screen also finishes the activity that hosts the dialog.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callShopDialogHandsOnTheChosenNumber() {
        SparseArray<String> tel = new SparseArray<>();
        tel.put(0, "0431-7871");
        tel.put(1, "13800007872");
        List<String> chosen = new ArrayList<>();
        Dialogs call = new Dialogs.ConfirmDialogBuilder(activity).setChoiceListener((i, value) -> chosen.add(i + ":" + value))
                .createCallShopDialog(activity, tel);
        call.show();
        ListView list = call.findViewById(R.id.callshop_listview);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 picks the second number. The listener receives the index and the value, and
        // the dialog closes afterwards.
        list.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("1:13800007872"), chosen);
        assertFalse(call.isShowing());
    }
}
