package com.raltetix.news.qhqss.bean;

import android.content.Context;

import com.raltetix.news.config.UserManager;

/**
 * The signed-in user as a login answer gives it. Storing a login hands it to UserManager, the one
 * store of the signed-in user.
 */
public class UserInfo {
    private final Context context;

    public UserInfo(Context context) {
        this.context = context;
    }

    /**
     * Passes straight through to UserManager; nothing is kept in this object.
     */
    public void setLoginInfo(String userName, String password, long userId, String token, String phone) {
        UserManager.getInstance().setLoginInfo(userName, password, userId, token, phone);
    }
}
