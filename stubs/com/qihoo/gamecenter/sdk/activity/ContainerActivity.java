/*
 * Stand-in for the 360 game SDK (a sign-in and billing service that can't be had here): the
 * activity that holds the SDK's screens. A plain Activity; Matrix.invokeActivity starts it with
 * the caller's intent.
 */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
