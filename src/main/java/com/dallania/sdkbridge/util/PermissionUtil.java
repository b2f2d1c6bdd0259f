/*
 * Logs each permission result at info level and changes no state.
 */
package com.dallania.sdkbridge.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Permission results seen by BasePlayerActivity before its agents get them.
 */
public class PermissionUtil {

    /**
     * Logs whether each asked permission was granted.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Stopping at the shorter array keeps arrays of different lengths from throwing. An empty
        // result, as Android delivers for an interrupted request, logs nothing.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            Log.i("PermissionUtil", "request " + requestCode + ": " + permissions[i]
                    + (grantResults[i] == PackageManager.PERMISSION_GRANTED ? " granted" : " denied"));
        }
    }
}
