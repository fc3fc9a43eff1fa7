// Stand-in for the news SDK's base agent com.belratix.android.MAgent.
package com.belratix.android;

public class MAgent {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}
