/*
 * Turns one incoming push, given as a command string and a JSON content string, into a system
 * notification once every gate passes. The gates run in a fixed order: the minimum SDK version
 * code, a non-null context with non-empty content, a successful parse into a PushContentEntity,
 * the entity's own availability check, and the app's notification switch. Only then is the entity
 * handed to the shared PushNotificationManager instance. The isHostPushInvoke flag changes only
 * the log labels, never the flow.
 */
package com.qihoo.push.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.push.entity.PushContentEntity;
import com.qihoo.push.notification.PushNotificationManager;
import com.qihoo.push.util.NotificationUtils;
import com.qihoo.gamecenter.sdk.common.SDKVersion;
import com.qihoo.gamecenter.sdk.common.utils.LogUtils;

public class PushDispatcher {
    private static final String TAG = "GamePushBizEnter";

    public void dispatchPush(Context context, String command, String content, boolean isHostPushInvoke) {
        // Any SDK version code below 752 drops the message silently, before anything is logged.
        if (SDKVersion.SDK_NEW_VERSION_CODE < 752) {
            return;
        }

        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }

        LogUtils.debug(TAG,
                "======= 由" + (isHostPushInvoke ? "母体" : "插件") + "处理本次Push解析操作 (开始) =======");

        LogUtils.debug(TAG,
                "接收到来自" + (isHostPushInvoke ? "母体" : "插件") + "的推送消息，doPush : id：" + command + ", data：" + content);

        // 解析json数据
        PushContentEntity pushContentEntity = PushContentEntity.parse(command, content);
        // A null from parse means the content could not be turned into an entity, so nothing is
        // shown.
        if (pushContentEntity == null) {
            LogUtils.debug(TAG, (isHostPushInvoke ? "母体" : "插件") + "错误的推送JSON信息");
            LogUtils.debug(TAG,
                    "======= 由" + (isHostPushInvoke ? "母体" : "插件") + "处理本次Push解析操作 (结束1) =======");
            return;
        }
        // The command doubles as the deduplication id. PushNotificationManager hashes it into the
        // notification id, so two pushes with the same command replace each other. showPush also
        // refuses an entity whose id is empty.
        pushContentEntity.setPushDeduplicationId(command);

        LogUtils.debug(TAG, pushContentEntity.toString());

        // 判断当前的推送json信息是否可用
        boolean isAvailable = pushContentEntity.isAvailable(context);
        if (!isAvailable) {
            LogUtils.debug(TAG, (isHostPushInvoke ? "母体" : "插件") + "不完整的推送JSON信息");
            LogUtils.debug(TAG,
                    "======= 由" + (isHostPushInvoke ? "母体" : "插件") + "处理本次Push解析操作 (结束3) =======");
            return;
        }

        // 判断当前通知栏开关是否开启
        boolean isNotificationEnabled = NotificationUtils.isNotificationEnabled(context);
        // If notifications are switched off for the app, the message is dropped and nothing is
        // kept to show later.
        if (!isNotificationEnabled) {
            LogUtils.debug(TAG,
                    "======= 由" + (isHostPushInvoke ? "母体" : "插件") + "处理本次Push解析操作 (结束5) =======");
            return;
        }

        // 正常弹通知栏
        PushNotificationManager pushNotificationManager = PushNotificationManager.getInstance(context);
        pushNotificationManager.showPush(context, pushContentEntity);

        LogUtils.debug(TAG,
                "======= 由" + (isHostPushInvoke ? "母体" : "插件") + "处理本次Push解析操作 (结束5-正常可显示通知栏) =======");
    }
}
