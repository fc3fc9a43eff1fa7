package com.pelnovik.hezisdk.enums;

/**
 * Push service whose device token HzSdkManager.registerPushDevice reports.
 */
public enum HzSDKPushType {
    /**
     * The numbers are the values reported, so they must stay fixed if the constants are reordered.
     */
    JPush(1),
    GeTui(2);

    private final int type;

    HzSDKPushType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
