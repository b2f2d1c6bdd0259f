/*
 * Stand-in for the Torch mediation core (a host that can't be had here): its debug log.
 */
package com.ak.torch.base.log;

import android.util.Log;

public final class AkLogUtils {
    private AkLogUtils() {
    }

    public static void debug(String msg) {
        Log.d("Torch", msg);
    }
}
