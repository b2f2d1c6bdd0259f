/*
 * All keys share one private preferences file. put stores a Boolean as a boolean and any other
 * value as its String.valueOf text, so an Integer that was put comes back only as text, through a
 * String default.
 */
package com.dallania.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences access where the type of the value (or of the default) chooses the getter
 * or setter: Boolean, else String.
 */
public class SPUtil {
    private static final String FILE_NAME = "privacy_sp";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // null is not a Boolean, so it is stored as the text "null".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // commit blocks until the write finishes, so the value is on disk when put returns.
        editor.commit();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // Reading a key that was stored as the other type makes SharedPreferences throw a
        // ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }
}
