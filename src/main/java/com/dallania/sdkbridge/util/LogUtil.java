/*
 * Holds one global flag. ReadLogConfig sets it from the app's debuggable flag; until that call
 * runs, the flag is false.
 */
package com.dallania.sdkbridge.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether the bridge prints its diagnostics.
 */
public class LogUtil {
    public static boolean isShowLog = false;

    /**
     * Logs are shown in a debuggable build (the manifest's android:debuggable) only.
     */
    public static void ReadLogConfig(Context context) {
        // The bit test is non-zero only when FLAG_DEBUGGABLE is set, as in a typical debug build.
        isShowLog = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
