/*
 * Stand-in for the FN SDK core (the host that loads the channel's adapters, which can't be had here):
 * the channel's splash screen; this one shows nothing.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;

public class SsjjFNSplashManager {
    public static void showSplash(Activity activity) {
        LogUtil.i("showSplash: no splash");
    }
}
