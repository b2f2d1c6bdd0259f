/*
 * A process-wide switch in front of android.util.Log: info and error discard their messages until
 * setDebug(true) is called.
 */
package com.ws.gc.sdk.one.d;

import android.util.Log;

/**
 * Logs only while debug is on (Unity's open_log switch).
 */
public class Logger {

    private static boolean sDebug = false;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void info(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (sDebug) {
            Log.e(tag, msg);
        }
    }
}
