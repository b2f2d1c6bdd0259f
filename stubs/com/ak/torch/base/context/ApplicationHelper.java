/*
 * Stand-in for the Torch mediation core (a host that can't be had here): holds the application
 * context the core is started with.
 */
package com.ak.torch.base.context;

import android.content.Context;

public final class ApplicationHelper {
    private static Context appContext;

    private ApplicationHelper() {
    }

    /** Called by the core when it starts. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
