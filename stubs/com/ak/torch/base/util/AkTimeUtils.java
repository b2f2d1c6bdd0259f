/*
 * Stand-in for the Torch mediation core (a host that can't be had here): the wall-clock time.
 */
package com.ak.torch.base.util;

public final class AkTimeUtils {
    private AkTimeUtils() {
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
