/*
 * Stand-in for the Torch mediation core (a host that can't be had here): the screen's size in
 * pixels and its density.
 */
package com.ak.torch.base.util;

import android.util.DisplayMetrics;

import com.ak.torch.base.context.ApplicationHelper;

public final class AkScreenUtil {
    private AkScreenUtil() {
    }

    private static DisplayMetrics metrics() {
        return ApplicationHelper.getAppContext().getResources().getDisplayMetrics();
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }

    public static float getDeviceDensity() {
        return metrics().density;
    }
}
