// Stand-in for UMeng's share request com.umeng.socialize.ShareAction: no platform app is installed, so a share fails unless a test set its result.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb media;
    private String text;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    /** Reports at once: onStart, then onResult / onCancel as a test set, else onError. */
    public void share() {
        if (listener == null) {
            return;
        }
        // Media and text are never sent, unlike UMeng, which hands them to the platform app.
        listener.onStart(platform);
        Boolean result = UMShareAPI.shareResult(platform);
        if (result == null) {
            listener.onError(platform, new IllegalStateException(platform + " app is not installed"));
        } else if (result) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }
}
