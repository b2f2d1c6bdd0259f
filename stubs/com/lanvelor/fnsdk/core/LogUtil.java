/*
 * Stand-in for the FN SDK core (the host that loads the channel's adapters, which can't be had here):
 * the FN SDK's log, to android.util.Log under the tag "fnsdk".
 */
package com.lanvelor.fnsdk.core;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "fnsdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
