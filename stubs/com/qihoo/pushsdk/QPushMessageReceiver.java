/*
 * Stand-in for the 360 push SDK's message receiver, the target of the notification click
 * broadcast. The push SDK itself is not part of this build: it receives nothing.
 */
package com.qihoo.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class QPushMessageReceiver extends BroadcastReceiver {
    public static final String KEY_NOTIFICATION_CLICKED = "com.qihoo.pushsdk.notification.clicked";

    /**
     * Empty here, while the push SDK's receiver handles the broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
