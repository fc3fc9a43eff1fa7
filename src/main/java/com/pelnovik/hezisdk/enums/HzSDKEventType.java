package com.pelnovik.hezisdk.enums;

/**
 * Event that triggers an activity; its type is sent to the server as the "token" parameter.
 */
public enum HzSDKEventType {
    /**
     * The type string is what goes out, so renaming the constant does not change requests.
     */
    LOGIN("login");

    private final String type;

    HzSDKEventType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
