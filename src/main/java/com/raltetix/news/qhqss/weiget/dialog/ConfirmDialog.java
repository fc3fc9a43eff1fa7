package com.raltetix.news.qhqss.weiget.dialog;

import android.app.Activity;
import android.content.Context;

import com.raltetix.news.qhqss.weiget.common.Dialogs;

/**
 * The confirm dialog of weiget.common.Dialogs under the name some callers use.
 */
public class ConfirmDialog extends Dialogs {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public static class ConfirmDialogBuilder extends Dialogs.ConfirmDialogBuilder {

        public ConfirmDialogBuilder(Context context) {
            super(context);
        }

        public Dialogs create(Activity activity) {
            return createDialog(activity);
        }
    }
}
