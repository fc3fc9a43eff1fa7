/*
 * Builds the call-the-shop dialog with two numbers keyed 0 and 1 in a SparseArray, shows it, and
 * taps the second number. It then checks that the choice listener got both the position and the
 * text and that the dialog closed. A one-element array holds the listener's result, because the
 * lambda can only capture an effectively final local.
 */
package com.raltetix.news.qhqss.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;
import android.view.View;

import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.weiget.common.Dialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The call-the-shop dialog: its numbers are listed by ShopAdapter; a tap hands that number on and closes it. */
@RunWith(RobolectricTestRunner.class)
public class ShopAdapterTest {

    @Test
    public void tappedNumberIsHandedOnAndTheDialogCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SparseArray<String> tels = new SparseArray<>();
        tels.put(0, "0433-1111111");
        tels.put(1, "13900000009");
        String[] chosen = new String[1];
        Dialog dialog = new Dialogs.ConfirmDialogBuilder(activity)
                .setChoiceListener((position, text) -> chosen[0] = position + ":" + text)
                .createCallShopDialog(activity, tels);
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        // The rows bind after show, so the test waits for the number before tapping it.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("13900000009"));
        ScreenTexts.tap(root, "13900000009");
        // The listener joins position 1 and the tapped text with a colon.
        assertEquals("1:13900000009", chosen[0]);
        assertFalse(dialog.isShowing());
    }
}
