package com.raltetix.news.qhqss.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.util.ActivityStack;

/**
 * Base of the app's activities: each is kept in the ActivityStack, so the application can close
 * them all on exit.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass is registered here, so ActivityStack can close it with the rest on exit.
        ActivityStack.getInstance().addActivity(this);
    }

    /**
     * True when a user is signed in; otherwise opens LoginActivity (request code 0) and returns
     * false.
     */
    public boolean isLogin() {
        if (!TextUtils.isEmpty(UserManager.getInstance().getSessionId())) {
            return true;
        }
        // The caller gets false at once. The sign-in result arrives later in onActivityResult with
        // request code 0.
        startActivityForResult(new Intent(this, LoginActivity.class), 0);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        return false;
    }
}
