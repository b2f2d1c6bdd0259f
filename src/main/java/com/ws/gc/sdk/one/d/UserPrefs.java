/*
 * Stores the user id and access token under fixed keys in a private preferences file of their own,
 * kept apart from the other SDK preferences.
 */
package com.ws.gc.sdk.one.d;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's id and access token, kept in the app's preferences.
 */
public class UserPrefs {

    private static final String PREFS_NAME = "ws_one_sdk_user";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveUserId(Context context, String userId) {
        // apply() updates memory at once and writes to disk in the background, so a read straight
        // after it already sees the new value.
        prefs(context).edit().putString(KEY_USER_ID, userId).apply();
    }

    public static void saveAccessToken(Context context, String accessToken) {
        prefs(context).edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    public static String getUserId(Context context) {
        // Returns an empty string when no id was saved.
        return prefs(context).getString(KEY_USER_ID, "");
    }
}
