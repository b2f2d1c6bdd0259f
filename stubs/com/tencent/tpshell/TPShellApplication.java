/*
 * Stand-in for the Tencent shell application (a host part that can't be had here): a plain
 * Application that FNApplication builds on.
 */
package com.tencent.tpshell;

import android.app.Application;

public class TPShellApplication extends Application {
}
