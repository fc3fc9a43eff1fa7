// Stand-in for UMeng's share and sign-in service com.umeng.socialize.UMShareAPI: no platform app is installed, so sign-in fails unless a test hands it an account.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_DELETE = 1;

    private static final UMShareAPI instance = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new HashMap<>();
    private static final Map<SHARE_MEDIA, Boolean> shareResults = new HashMap<>();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** Test hook: sign-in on platform answers with this account data (e.g. access_token, openid, uid); null removes it. */
    public static void setTestAccount(SHARE_MEDIA platform, Map<String, String> account) {
        if (account == null) {
            accounts.remove(platform);
        } else {
            accounts.put(platform, new HashMap<>(account));
        }
    }

    /** Test hook: a share to platform succeeds (true) or is cancelled (false); null removes it. */
    public static void setTestShareResult(SHARE_MEDIA platform, Boolean succeeded) {
        if (succeeded == null) {
            shareResults.remove(platform);
        } else {
            shareResults.put(platform, succeeded);
        }
    }

    static Boolean shareResult(SHARE_MEDIA platform) {
        return shareResults.get(platform);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        // Answers at once from the test account, unlike UMeng, which opens the platform app and
        // answers after it returns.
        listener.onStart(platform);
        Map<String, String> account = accounts.get(platform);
        if (account != null) {
            listener.onComplete(platform, ACTION_AUTHORIZE, new HashMap<>(account));
        } else {
            listener.onError(platform, ACTION_AUTHORIZE, new IllegalStateException(platform + " app is not installed"));
        }
    }

    /** Forgets the platform's grant; there is always nothing left to revoke. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
    }

    /** No platform app runs, so no result comes back to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
