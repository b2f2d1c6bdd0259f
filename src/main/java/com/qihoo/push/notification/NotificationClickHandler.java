/*
 * Handles a tap on a push notification using the same extra keys that
 * PushNotificationManager.createOpenIntent writes into the click intent. When a web page URL is
 * present, it launches ContainerActivity to show that page. createContainerIntent builds the
 * launch intent, targeting the package named in the extras or, without one, the caller's own
 * package. A failure to start the activity is logged and swallowed, so the tap never propagates an
 * error.
 */
package com.qihoo.push.notification;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.utils.LogUtils;

public class NotificationClickHandler {
    private static final String TAG = "DoPushNotificationReceiver";

    /**
     * This is a fully qualified class name, so setClassName must pair it with the package that
     * hosts the activity.
     */
    public static final String CONTAINER_ACTIVITY = "com.qihoo.gamecenter.sdk.activity.ContainerActivity";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.qihoo.pushsdk.notification.clicked";

    /**
     * These keys are shared with PushNotificationManager.createOpenIntent, so renaming one side
     * breaks the other.
     */
    public static final String EXTRA_PUSH_ID = "pushid";
    public static final String EXTRA_WEBVIEW_URL = "push.webview.url";
    public static final String EXTRA_PUSH_PNAME = "push.notification.pkg.pname";

    public void handleClick(Context context, Intent intent, boolean isHost) {
        if (context == null || intent == null) {
            return;
        }

        String showPushPkg;
        String webviewUrl;
        String pushId;

        LogUtils.debug(TAG,
                "------- 由" + (isHost ? "母体" : "插件") + "处理本次通知栏点击动作 (开始) -------");

        webviewUrl = intent.getStringExtra(EXTRA_WEBVIEW_URL);
        pushId = intent.getStringExtra(EXTRA_PUSH_ID);

        // This package decides whose ContainerActivity opens. createOpenIntent fills it with the
        // package of the context that posted the notification.
        showPushPkg = intent.getStringExtra(EXTRA_PUSH_PNAME);

        LogUtils.debug(TAG, "showPushPname:", showPushPkg);
        LogUtils.debug(TAG, "webviewUrl:", webviewUrl);
        LogUtils.debug(TAG, "pushid:", pushId);

        Intent notificationClickIntent = null;

        // Only a non-empty URL produces an intent. Without a URL the intent stays null and the tap
        // only logs.
        if (!TextUtils.isEmpty(webviewUrl)) {
            notificationClickIntent = createContainerIntent(context, showPushPkg);
            notificationClickIntent.putExtra("page_url", webviewUrl);
            // The push id is forwarded under the key id, not pushid as it arrived, and fromPush is
            // the string 1 rather than a boolean.
            notificationClickIntent.putExtra("id", pushId);
            notificationClickIntent.putExtra("fromPush", "1");
            notificationClickIntent.putExtra("plugin_extra_from", "webview_push");
            LogUtils.debug(TAG, "create OPEN_WEBVIEW  intent finished.");
        }

        if (notificationClickIntent != null) {
            // startActivity can throw, for example ActivityNotFoundException when the target
            // package has no ContainerActivity. Both Exception and Throwable are caught and
            // logged.
            try {
                context.startActivity(notificationClickIntent);
            } catch (Exception e) {
                LogUtils.error(TAG, e);
            } catch (Throwable e) {
                LogUtils.error(TAG, e);
            }
        }

        LogUtils.debug(TAG,
                "------- 由" + (isHost ? "母体" : "插件") + "处理本次通知栏点击动作 (结束) -------");
    }

    private Intent createContainerIntent(Context context, String pkg) {
        Intent intent = new Intent();
        // NEW_TASK is needed because the context may be a receiver or application context rather
        // than an activity. MULTIPLE_TASK lets each launch open its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.putExtra("function_code", 0x801);
        intent.putExtra("is_in_sdk_call", true);

        // For example, a pkg naming another app targets that app's ContainerActivity, while a null
        // or empty pkg targets the same class name inside the context's own package.
        if (!TextUtils.isEmpty(pkg)) {
            intent.setClassName(pkg, CONTAINER_ACTIVITY);
        } else {
            intent.setClassName(context, CONTAINER_ACTIVITY);
        }
        // The value is true only for landscape; portrait and undefined orientation both give
        // false.
        intent.putExtra("screen_orientation",
                context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        return intent;

    }
}
