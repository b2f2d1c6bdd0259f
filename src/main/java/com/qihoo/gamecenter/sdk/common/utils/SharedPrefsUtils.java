/*
 * Static accessors for private SharedPreferences: the long and int getters and putters always use
 * the file named by SdkConstants.SDK_DIR_NAME, while getString reads whichever file the caller
 * names.
 */
package com.qihoo.gamecenter.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo.gamecenter.sdk.common.SdkConstants;

/**
 * Reads and writes single values in the SDK's shared preferences file, or in the named one.
 */
public class SharedPrefsUtils {
    private static final String DEFAULT_PREFS = SdkConstants.SDK_DIR_NAME;

    /**
     * The context looks each file up by name on every call; MODE_PRIVATE keeps it readable only by
     * this app.
     */
    private static SharedPreferences prefs(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * A key must be read with the type it was written with, since SharedPreferences throws
     * ClassCastException when, for example, a stored long is read through getInt.
     */
    public static long getLong(Context context, String key, long defValue) {
        return prefs(context, DEFAULT_PREFS).getLong(key, defValue);
    }

    /**
     * commit() writes to disk before it returns; the success flag it returns is ignored.
     */
    public static void putLong(Context context, String key, long value) {
        prefs(context, DEFAULT_PREFS).edit().putLong(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context, DEFAULT_PREFS).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context, DEFAULT_PREFS).edit().putInt(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue, String prefsName) {
        return prefs(context, prefsName).getString(key, defValue);
    }
}
