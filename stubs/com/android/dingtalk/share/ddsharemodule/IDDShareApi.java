// Stand-in for DingTalk share SDK's IDDShareApi (com.android.dingtalk, not found in any registry).
package com.android.dingtalk.share.ddsharemodule;

public interface IDDShareApi {
    /** True when the DingTalk app is installed on the device. */
    boolean isDDAppInstalled();
}
