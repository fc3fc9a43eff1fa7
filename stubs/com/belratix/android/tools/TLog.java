// Stand-in for the news SDK's logger com.belratix.android.tools.TLog.
package com.belratix.android.tools;

import android.util.Log;

import com.belratix.android.MAgent;

public class TLog {
    public static void log(String msg) {
        if (MAgent.isDebugMode()) {
            Log.d("TLog", "" + msg);
        }
    }
}
