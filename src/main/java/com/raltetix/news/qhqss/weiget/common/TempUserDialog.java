package com.raltetix.news.qhqss.weiget.common;

import android.content.Context;

/**
 * The guest-user prompt of LoginDialog under the name ZhengQiGridFragment uses.
 */
public class TempUserDialog extends LoginDialog {

    /**
     * It shows the same prompt as LoginDialog and adds no behaviour.
     */
    public TempUserDialog(Context context) {
        super(context);
    }
}
