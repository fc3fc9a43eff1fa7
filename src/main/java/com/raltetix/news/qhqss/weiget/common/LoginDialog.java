/*
 * Shows a confirm dialog built by Dialogs.ConfirmDialogBuilder. Its positive button opens
 * LoginActivity and its negative button only closes it. showDialog is the same call under another
 * name.
 */
package com.raltetix.news.qhqss.weiget.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.login.LoginActivity;

/**
 * Tells a guest (temporary) user that the action needs a real account and offers the login
 * screen.
 */
public class LoginDialog {

    private final Context context;

    public LoginDialog(Context context) {
        this.context = context;
    }

    public void show() {
        // The dialog is created on an Activity, so any other Context, or an Activity already
        // finishing, shows nothing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        new Dialogs.ConfirmDialogBuilder(context)
                .setTitle(R.string.login_dialog_title)
                .setMessage(R.string.login_dialog_message)
                .setPositiveButton(R.string.login_dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed before the login screen is started from the same context.
                        dialog.dismiss();
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .createDialog((Activity) context)
                .show();
    }

    public void showDialog() {
        show();
    }
}
