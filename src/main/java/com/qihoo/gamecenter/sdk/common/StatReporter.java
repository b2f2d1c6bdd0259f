/*
 * A static entry point for statistics events; each event produces exactly one debug log call.
 */
package com.qihoo.gamecenter.sdk.common;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.utils.LogUtils;

import java.util.HashMap;

/**
 * Reports statistics events. The stat service itself is not part of this build, so each event is
 * only logged (under the tag "StatReporter") with its key and values.
 */
public class StatReporter {
    private static final String TAG = "StatReporter";

    public static void onEvent(Context context, String key, HashMap<String, String> values) {
        // LogUtils.d receives the parts separately; values appears through its toString, e.g.
        // {a=1}.
        LogUtils.d(TAG, "onEvent ", key, " ", values);
    }
}
