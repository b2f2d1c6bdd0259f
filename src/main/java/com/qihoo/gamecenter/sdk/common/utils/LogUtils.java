/*
 * Static helpers that write to Android's log at debug, info or error level after concatenating the
 * message parts with no separator; d and debug behave the same.
 */
package com.qihoo.gamecenter.sdk.common.utils;

import android.util.Log;

/**
 * Logs through android.util.Log; the message parts are joined in order.
 */
public class LogUtils {

    public static void d(String tag, Object... msgs) {
        Log.d(tag, join(msgs));
    }

    public static void debug(String tag, Object... msgs) {
        Log.d(tag, join(msgs));
    }

    public static void info(String tag, Object... msgs) {
        Log.i(tag, join(msgs));
    }

    public static void error(String tag, Object... msgs) {
        Log.e(tag, join(msgs));
    }

    /**
     * Java picks this overload over the varargs error when the only argument is a Throwable; the
     * log text is the throwable's toString, followed by its stack trace.
     */
    public static void error(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    /**
     * A null array gives an empty message, and null parts appear as "null" because
     * StringBuilder.append(Object) uses String.valueOf.
     */
    private static String join(Object... msgs) {
        StringBuilder sb = new StringBuilder();
        if (msgs != null) {
            for (Object msg : msgs) {
                sb.append(msg);
            }
        }
        return sb.toString();
    }
}
