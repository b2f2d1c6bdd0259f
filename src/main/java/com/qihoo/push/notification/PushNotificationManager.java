/*
 * Builds and posts the notification for a parsed push. showPush validates the entity and calls
 * downloadIconAndNotify, which either downloads the icon asynchronously and shows the notification
 * from the callback, or clears the icon path and shows it at once. showNotification derives a
 * stable id, builds a custom RemoteViews notification or falls back to a standard one, posts it,
 * and briefly wakes the screen when it is off. Resources are found by name with getIdentifier, so
 * the layouts and view ids must exist under those names.
 */
package com.qihoo.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.qihoo.push.entity.PushContentEntity;
import com.qihoo.push.util.ImageDownloadCallback;
import com.qihoo.push.util.PushImageDownloadTask;
import com.qihoo.gamecenter.sdk.common.utils.FileUtils;
import com.qihoo.gamecenter.sdk.common.utils.LogUtils;
import com.qihoo.manufacturer.PushMessageModel;
import com.qihoo.pushsdk.QPushMessageReceiver;

import java.util.Date;

public class PushNotificationManager {
    private static final String TAG = "PushNotificationManager";

    /**
     * The instance is created lazily. Later getInstance calls keep the context from the first
     * call, and only showPush replaces it.
     */
    private static PushNotificationManager instance;

    /**
     * The same value in milliseconds serves as both the wake lock timeout and the delay before the
     * explicit release.
     */
    private static int WAKE_LOCK_TIMEOUT_MS = 5000;

    private NotificationManager notificationManager = null;
    private boolean ready;
    private Context context;
    private String packageName;
    /**
     * The channel id is a fixed prefix plus the package name, so each app using this code gets its
     * own channel.
     */
    private String channelId;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the singleton. It
     * runs the delayed wake lock release, and a message whose obj is a PushContentEntity is shown
     * directly.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.obj != null && msg.obj instanceof PushContentEntity) {
                PushContentEntity pushContentEntity = (PushContentEntity) msg.obj;
                showNotification(pushContentEntity);
            }
            super.handleMessage(msg);
        }
    };

    private PowerManager.WakeLock wakeLock = null;

    private PushNotificationManager(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.context = context;
        packageName = context.getPackageName();
        channelId = "360_game_push_" + packageName;
    }

    public static PushNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushNotificationManager(context);
        }
        LogUtils.debug(TAG, "PushNotificationManager getManager.");
        return instance;
    }

    private int getLayoutResId(String layoutName) {
        return getResId(layoutName, "layout");
    }

    /**
     * The same package and deduplication id always give the same id, so a repeated push replaces
     * the earlier notification. Negative hashes are flipped to positive, except Integer.MIN_VALUE,
     * whose negation overflows and stays negative.
     */
    private int getNotifyId(String pushDeduplicationId) {
        String id = context.getPackageName() + ".push.notification.id." + pushDeduplicationId;
        int notifyId = id.hashCode();
        if (notifyId < 0) {
            notifyId = -notifyId;
        }
        return notifyId;
    }

    /**
     * isAvailable is checked again because this method is public and can be reached without the
     * dispatcher. With an icon URL, the notification appears only from the download callback, so
     * it never appears if the task does not call back. An empty icon clears the path so the layout
     * uses the bundled icon.
     */
    public void downloadIconAndNotify(final PushContentEntity pushContentEntity) {
        if (pushContentEntity == null || !pushContentEntity.isAvailable(context)) {
            LogUtils.debug(TAG, "param bean is invalid.  in  doDownload()");
            return;
        }
        // 显示状态栏之前，检查自定义图片的下载
        LogUtils.debug(TAG, "prepare to download icon--", pushContentEntity.getIcon());
        if (!TextUtils.isEmpty(pushContentEntity.getIcon())) {
            PushImageDownloadTask asyncTask = new PushImageDownloadTask(context, ".png", new ImageDownloadCallback() {
                @Override
                public void onDownloaded(String savePath) {
                    LogUtils.debug(TAG, "download icon  finished,filepath--", savePath);
                    // The path is stored on the entity so createRemoteViews and loadLargeIcon can
                    // decode it. A missing or unreadable file falls back to the bundled icon,
                    // because loadBitmapFile returns null.
                    pushContentEntity.setIconFilePath(savePath);
                    showNotification(pushContentEntity);
                }
            });
            asyncTask.execute(pushContentEntity.getIcon());
        } else {
            pushContentEntity.setIconFilePath("");
            showNotification(pushContentEntity);
        }
    }

    public void showNotification(PushContentEntity pushContentEntity) {
        // 显示状态栏
        int notifyId = getNotifyId(pushContentEntity.getPushDeduplicationId());
        try {
            LogUtils.debug(TAG, "notifyId:", notifyId);
            Notification notification = createRemoteViewNotification(pushContentEntity, notifyId);
            if (null == notification) {
                LogUtils.debug(TAG, "notification is null. doShowPush().");
                return;
            }
            LogUtils.debug(TAG, "going 2 call notify, doShowPush().");

            // Calling notify with an id already in use replaces that notification.
            notificationManager.notify(notifyId, notification);

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            boolean isScreenOn = pm.isScreenOn();
            LogUtils.debug(TAG, "isScreenOn: ", isScreenOn);

            // When the screen is off, a timed wake lock turns it on, and the handler releases it
            // after the same 5000 ms. The timed acquire also expires on its own.
            if (!isScreenOn) {
                acquireWakeLock(WAKE_LOCK_TIMEOUT_MS, context);
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        releaseWakeLock();
                    }
                }, WAKE_LOCK_TIMEOUT_MS);
            }
        } catch (Exception e) {
            LogUtils.error(TAG, e);
        } catch (Throwable e) {
            LogUtils.error(TAG, e);
        }
    }

    /**
     * 显示通知栏
     */

    public synchronized void showPush(final Context context, final PushContentEntity pushContentEntity) {

        // The passed context replaces the stored one for all later resource lookups and
        // PendingIntents, even when the validation below fails.
        this.context = context;
        // An empty deduplication id is rejected because the notification id and the click extras
        // both depend on it.
        if (context != null && notificationManager != null && pushContentEntity != null
                && !TextUtils.isEmpty(pushContentEntity.getPushDeduplicationId())) {
            LogUtils.debug(TAG, "prepare to download.");

            downloadIconAndNotify(pushContentEntity);
        } else {
            LogUtils.debug(TAG, "invalid null params in   showNomalNotification().");
        }
    }

    /**
     * 创建一个普通的通知栏
     */
    @SuppressWarnings("deprecation")
    private Notification createNormalNotification(PushContentEntity pushContentEntity, boolean fromGame,
            int notificationId) {

        // This standard-builder fallback is reached from createRemoteViewNotification when the
        // custom layouts are missing or building them throws.
        LogUtils.debug(TAG, "begin to   createNormalNotification.");

        // 获取点击的意图
        Intent openIntent = createOpenIntent(pushContentEntity);
        if (null == openIntent) {
            LogUtils.debug(TAG, "openIntent  is emty ,so return.");
            return null;
        }

        // The notification id doubles as the PendingIntent request code, so each push keeps its
        // own broadcast. FLAG_UPDATE_CURRENT refreshes the extras when the same push is shown
        // again.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, notificationId, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // app的ICON
        int iconResId = getIconResId("qihoo360_a_orange_icon"); // 默认
        // 创建通知栏
        Notification.Builder builder = new Notification.Builder(context);

        // 先设置必须的属性：标题，内容，小图标
        builder.setContentTitle(pushContentEntity.getTitle().trim());
        // Title and content must be non-null here, since trim is called on them without a check.
        builder.setContentText(pushContentEntity.getContent().trim());
        // getIconResId returns 0 when neither the bundled drawable nor the application icon is
        // found, and then no small icon is set.
        if (iconResId > 0) {
            builder.setSmallIcon(iconResId);
        }
        builder.setWhen(System.currentTimeMillis());

        builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        builder.setContentIntent(contentIntent);

        Bitmap largeIcon = loadLargeIcon(pushContentEntity, iconResId);
        if (null != largeIcon && !largeIcon.isRecycled()) {
            builder.setLargeIcon(largeIcon);
        }

        builder.setLargeIcon(largeIcon);

        // Notification channels exist only on O and later. Creating a channel with an existing id
        // does not duplicate it, so the channel is registered on every build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, packageName,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);

            builder.setChannelId(channelId);
        }

        Notification notification = builder.build();

        // 再设置一些可选属性
        notification.when = System.currentTimeMillis();
        // Fields set after build override the builder's values. tickerText keeps the untrimmed
        // title.
        notification.tickerText = pushContentEntity.getTitle();
        // 消息到达时使用系统默认闪灯
        notification.defaults = Notification.DEFAULT_LIGHTS;

        return notification;
    }

    /**
     * The downloaded file comes first. Otherwise the drawable behind iconResId is used, and it
     * must be a BitmapDrawable or the cast throws. An exception here propagates to
     * showNotification, which logs it.
     */
    private Bitmap loadLargeIcon(PushContentEntity pushContentEntity, int iconResId) {
        Bitmap largeIcon = loadBitmapFile(pushContentEntity.getIconFilePath());

        if (null == largeIcon || largeIcon.isRecycled()) {
            Drawable largeDrawable = context.getResources().getDrawable(iconResId);
            if (null != largeDrawable) {
                largeIcon = ((BitmapDrawable) largeDrawable).getBitmap();
            }
        }

        return largeIcon;
    }

    /**
     * Returns null for an empty path, a missing file, an undecodable file or an exception while
     * decoding, and callers treat null as a cue to use the bundled icon.
     */
    private Bitmap loadBitmapFile(String localInputPath) {

        try {
            if (!TextUtils.isEmpty(localInputPath) && FileUtils.exists(localInputPath)) {
                // 文件存在
                Bitmap bitmap = BitmapFactory.decodeFile(localInputPath);
                if (null != bitmap && !bitmap.isRecycled()) {
                    return bitmap;
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * The name is looked up as a drawable in the application's package. If it is absent, the
     * application icon from PackageManager is used, and 0 is returned only when both fail.
     */
    private int getIconResId(String icon) {
        if (null == context) {
            return 0;
        }

        int id = 0;
        String pkg = context.getApplicationContext().getPackageName();

        try {
            id = context.getResources().getIdentifier(icon, "drawable", pkg);
        } catch (Exception e) {
            LogUtils.error(TAG, e);
        } catch (Error e) {
            LogUtils.error(TAG, e);
        }

        LogUtils.debug(TAG, "icon: " + icon + ", id: " + id);

        // 未找到时取应用Icon作为回落方案
        if (id == 0) {

            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(pkg, 0);
                if (packageInfo.applicationInfo.icon > 0) {
                    id = packageInfo.applicationInfo.icon;
                }

                LogUtils.debug(TAG, "pkg: " + pkg + ",applicationInfo.icon, id: " + id);

            } catch (Exception e) {
                LogUtils.error(TAG, e);
            } catch (Error e) {
                LogUtils.error(TAG, e);
            }

        }
        return id;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * 创建一个RemoteView的通知栏
     */
    private Notification createRemoteViewNotification(final PushContentEntity pushContentEntity, int notificationId) {
        if (pushContentEntity == null) {
            LogUtils.debug(TAG, "pushContentEntity  is empty, so return.");
            return null;
        }

        // A missing icon file is only logged. createRemoteViews then shows the bundled icon
        // instead.
        if (TextUtils.isEmpty(pushContentEntity.getIconFilePath()) || !FileUtils.exists(pushContentEntity.getIconFilePath())) {
            LogUtils.debug(TAG, "当前push图片下载失败");
        }
        // The upper-cased model is matched below to add a flag on certain devices.
        String model = Build.MODEL;
        model = model.toUpperCase();

        // 获取点击的意图

        Intent openIntent = createOpenIntent(pushContentEntity);
        if (null == openIntent) {
            LogUtils.debug(TAG, "openIntent  is emty ,so return.");
            return null;
        }

        PendingIntent contentIntent = PendingIntent.getBroadcast(context, notificationId, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews remoteViews = null;
        RemoteViews headupRemoteViews = null;

        try {
            // Both layouts are built. A missing heads-up layout reuses the normal one, while a
            // missing normal layout switches to createNormalNotification.
            remoteViews = createRemoteViews(pushContentEntity, false);
            headupRemoteViews = createRemoteViews(pushContentEntity, true);

            if (null == remoteViews) {
                LogUtils.debug(TAG, "自定义push创建失败，使用系统默认资源");
                LogUtils.debug(TAG, "remoteViews  is null .");
                return createNormalNotification(pushContentEntity, false, notificationId);
            }

            if (null == headupRemoteViews) {
                headupRemoteViews = remoteViews;
            }
        } catch (Exception e) {
            LogUtils.error(TAG, e);
            return createNormalNotification(pushContentEntity, false, notificationId);
        }

        // 创建通知栏
        LogUtils.debug(TAG, "begin to   createRemoteViewNotification.");
        // app的ICON
        int iconResId = getIconResId("qihoo360_a_orange_icon"); // 默认
        Notification.Builder builder = new Notification.Builder(context);
        if (iconResId > 0) {
            builder.setSmallIcon(iconResId).build();
        }
        builder.setWhen(System.currentTimeMillis());
        builder.setContent(remoteViews);
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        builder.setAutoCancel(true);

        // On Lollipop and later, public visibility shows the full content on the lock screen.
        // setFullScreenIntent with a null intent and true only sets the high-priority flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            builder.setFullScreenIntent(null, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, packageName,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);

            builder.setChannelId(channelId);
        }

        Notification notification = builder.build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The heads-up view and contentIntent are assigned on the built Notification, after
            // build, rather than through the builder.
            notification.headsUpContentView = headupRemoteViews;
        }
        notification.contentIntent = contentIntent;

        // Auto-cancel removes the notification when it is tapped. On models that match the check
        // below, the ongoing flag is added as well, which keeps the notification from being swiped
        // away.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        LogUtils.debug(TAG, "model:", model);
        if (model.contains("OPPO")) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;

        }

        notification.audioStreamType = -1;

        return notification;
    }

    /**
     * 创建自定义的RemoteViews
     */
    private RemoteViews createRemoteViews(PushContentEntity pushContentEntity, Boolean isHeadUp) {
        if (null == pushContentEntity) {
            LogUtils.debug(TAG, "invalide  param  , pushContentEntity is empty.");
            return null;
        }
        int layoutId;
        // isHeadUp is a boxed Boolean, so a null argument would throw on unboxing. Both callers
        // pass literals.
        if (isHeadUp) {
            layoutId = getLayoutResId("push_sdk_icon_text_headup_view");
        } else {
            layoutId = getLayoutResId("push_sdk_icon_text_view");
        }

        // A 0 from getIdentifier means the layout is absent. Returning null sends the caller to
        // the standard notification.
        if (layoutId <= 0) {
            LogUtils.debug(TAG, "layout资源文件不存在,");
            return null;
        }

        // The views use the context's package, while ids are resolved in the application context's
        // package. The layout must contain the view ids puchIconImg, pushTitleTV, pushContentTV
        // and pushTsTv.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        Bitmap iconBitmap = loadBitmapFile(pushContentEntity.getIconFilePath());
        if (null != iconBitmap && !iconBitmap.isRecycled()) {
            remoteViews.setImageViewBitmap(getIdResId("puchIconImg"), iconBitmap);
        } else {
            remoteViews.setImageViewResource(getIdResId("puchIconImg"),
                    getIconResId("qihoo360_a_orange_icon"));
        }
        remoteViews.setTextViewText(getIdResId("pushTitleTV"), pushContentEntity.getTitle());
        remoteViews.setTextViewText(getIdResId("pushContentTV"), pushContentEntity.getContent());

        Date now = new Date();
        String hour = now.getHours() + "";
        // The hour is unpadded and the minute is padded to two digits, for example 9:05 or 14:30,
        // in the device time zone.
        String minute = now.getMinutes() >= 10 ? now.getMinutes() + ""
                : "0" + now.getMinutes();
        String timeStr = hour + ":" + minute;
        remoteViews.setTextViewText(getIdResId("pushTsTv"), timeStr);

        boolean isNull = null == remoteViews;
        LogUtils.debug(TAG, "createRemoteViews  return value is null:", isNull);

        return remoteViews;
    }

    private int getIdResId(String idName) {
        return getResId(idName, "id");
    }

    /**
     * 拼接资源名字，取资源ID
     */
    private int getResId(String idName, String typeDef) {
        if (null == context) {
            LogUtils.debug(TAG, "mContext is emtpy.");
            return 0;
        }

        int id = 0;

        String pkg = "";

        try {

            pkg = context.getApplicationContext().getPackageName();

            // Any lookup failure leaves id at 0, which every caller treats as not found.
            id = context.getResources().getIdentifier(idName, typeDef, pkg);
        } catch (Exception e) {
            LogUtils.error(TAG, e);
        } catch (Error e) {
            LogUtils.error(TAG, e);
        }

        LogUtils.debug(TAG, "packname:" + pkg + ",idName: " + idName + ",typeDef:" + typeDef + ", id: " + id);

        return id;
    }

    private Intent createOpenIntent(PushContentEntity pushContentEntity) {
        if (pushContentEntity == null) {
            return null;
        }

        // The click goes out as an explicit broadcast to QPushMessageReceiver with the
        // notification-clicked action. It carries both a PushMessageModel and the flat extras that
        // NotificationClickHandler reads.
        Intent intent = new Intent(context, QPushMessageReceiver.class);
        intent.setAction(QPushMessageReceiver.KEY_NOTIFICATION_CLICKED);

        PushMessageModel pushMessageModel = new PushMessageModel();
        pushMessageModel.messageId = pushContentEntity.getPushDeduplicationId();
        pushMessageModel.content = pushContentEntity.getPayload();

        intent.putExtra("key_message", pushMessageModel);
        intent.putExtra(NotificationClickHandler.EXTRA_PUSH_ID, pushContentEntity.getPushDeduplicationId());
        intent.putExtra(NotificationClickHandler.EXTRA_WEBVIEW_URL, pushContentEntity.getActWebviewUrl());
        // Because the package extra is this context's own package, the container activity opens
        // inside the same app.
        intent.putExtra(NotificationClickHandler.EXTRA_PUSH_PNAME, context.getPackageName());
        return intent;
    }


    /**
     * 点亮屏幕，指定时间后自动释放
     */
    public void acquireWakeLock(long lockMillis, Context context) {
        if (null == context) {
            return;
        }
        // The lock object is created once and reused until releaseWakeLock clears it.
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE
        // keeps it on briefly after release.
        if (wakeLock == null) {

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.ON_AFTER_RELEASE, "PushNotificationManager");
        }
        // The timed acquire releases itself after lockMillis even if the delayed release never
        // runs.
        wakeLock.acquire(lockMillis);
    }

    /**
     * 尝试取消屏幕的【点亮】
     */
    public void releaseWakeLock() {
        LogUtils.info(TAG, " ---------------------------------取消点亮");
        // isHeld prevents releasing a lock that its timeout has already freed, which would throw.
        // The field is then cleared so the next acquire builds a fresh lock.
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
