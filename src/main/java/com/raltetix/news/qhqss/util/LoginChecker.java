/*
 * Returns true when UserManager holds a non-empty session id; otherwise it opens LoginActivity for
 * result with request code 0 and a push-up transition, and returns false so the caller can stop.
 */
package com.raltetix.news.qhqss.util;

import android.app.Activity;
import android.content.Intent;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.login.LoginActivity;

public class LoginChecker {
	public static boolean ensureLoggedIn(Activity activity){
		if(UserManager.getInstance().getSessionId() == null || UserManager.getInstance().getSessionId().length() <= 0){
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(intent,0);
			activity.overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
			return false;
		}else{
			return true;
		}
	}
}
