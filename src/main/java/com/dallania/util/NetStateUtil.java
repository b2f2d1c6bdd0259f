/*
 * Asks ConnectivityManager for the active network and reduces the answer to 0 or 1.
 */
package com.dallania.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state: 0 = no connected network, 1 = connected.
 */
public class NetStateUtil {

    public static int checkNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network or a network that is still connecting all give 0.
        return info == null || !info.isConnected() ? 0 : 1;
    }
}
