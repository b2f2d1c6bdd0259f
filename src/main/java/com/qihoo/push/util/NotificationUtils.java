/*
 * Static helpers that ask the Android system about packages and notifications: whether a package
 * is installed, whether a process with a given name is running, which icon resource to use, and
 * whether the app may post notifications. The notification check reads the OP_POST_NOTIFICATION
 * constant and calls checkOpNoThrow on AppOpsManager through reflection, using the two name
 * constants, and reports false on any failure. The helpers keep no state, so they can be called in
 * any order.
 */
package com.qihoo.push.util;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Notification 相关工具类
 *
 */
public class NotificationUtils {

    private final static String CHECK_OP_METHOD_NAME = "checkOpNoThrow";
    private final static String OP_FIELD_NAME = "OP_POST_NOTIFICATION";
    private final static String TAG = "NotiUtils";

    /**
     * 包名检测，手机中是否已经安装了指定包名的某个应用
     * @param context
     * @param pkg
     * @return
     */

    public static boolean isPackageInstalled(Context context, String pkg) {
        // Returns false for a null context, an empty pkg, a missing PackageManager or
        // NameNotFoundException; flags 0 request no extra package details.
        boolean isInstalled = false;
        if (context != null && !TextUtils.isEmpty(pkg)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    return false;
                }
                PackageInfo packageInfo = packageManager.getPackageInfo(pkg, 0);
                isInstalled = packageInfo != null;
            } catch (PackageManager.NameNotFoundException ex) {
                // 未安装
            }
        }
        return isInstalled;
    }

    /**
     * 检测指定进程名的进程是否正在运行
     * @param context
     * @param pkg
     * @return
     */
    public static boolean isAppRunning(Context context, String pkg) {
        // Compares each processName to pkg with exact equality, so a secondary process named like
        // "pkg:remote" does not count; the first match returns true.
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        for (int i = 0; i < processes.size(); i++) {

            if (processes.get(i).processName.equals(pkg)) {
                LogUtils.info("NotificationLaunch", String.format("the %s is running, " +
                        "isAppAlive return true", pkg));
                return true;
            }

        }
        LogUtils.info("NotificationLaunch", String.format("the %s is not running, " +
                "isAppAlive return false", pkg));
        return false;
    }


    /**
     * Resolves icon as a drawable name in this app's own package; getIdentifier gives 0 for an
     * unknown name, which falls back to the application icon, and 0 is returned if that also
     * fails.
     */
    private int getIconResId(String icon, Context context) {
        if (context == null) {
            return 0;
        }
        int iconId = 0;
        String pkg = context.getApplicationContext().getPackageName();
        try {
            iconId = context.getResources().getIdentifier(icon, "drawable", pkg);
        } catch (Exception ex) {
            LogUtils.error(TAG, ex);
        } catch (Error ex) {
            LogUtils.error(TAG, ex);
        }
        LogUtils.debug(TAG, "icon: " + icon + ", id: " + iconId);
        if (iconId == 0) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(pkg, 0);
                // Only a positive id replaces 0, keeping 0 as the not-found result.
                if (packageInfo.applicationInfo.icon > 0) {
                    iconId = packageInfo.applicationInfo.icon;
                }
                LogUtils.debug(TAG, "pkg: " + pkg + ",applicationInfo.icon, id: " + iconId);
            } catch (Exception e) {
                LogUtils.error(TAG, e);
            } catch (Error er) {
                LogUtils.error(TAG, er);
            }
        }
        return iconId;
    }


    /**
     * 通过 AppOpsManager 的 OP_POST_NOTIFICATION 检查应用的通知权限是否打开。
     * SDK 19 以下直接返回 true。
     *
     * @param context
     * @return true 通知权限为允许；false 通知权限被关闭或检查失败
     */
    public static boolean isNotificationEnabled(Context context) {
        // AppOpsManager exists only from API 19, so older versions skip the check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        boolean isOpened = false;
        try {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            // This resolves to AppOpsManager.class itself; the method and field lookups throw if
            // the platform lacks them, which ends in false.
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_METHOD_NAME,
                    int.class, int.class, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_FIELD_NAME);

            // The field is static, so Field.get ignores its argument; the cast unboxes the Integer
            // it returns.
            int value = (int) opPostNotificationValue.get(Integer.class);

            int rtnCode = (int) checkOpNoThrowMethod.invoke(appOpsManager, value, uid, pkg);
            // Only MODE_ALLOWED counts as enabled; MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all
            // give false.
            isOpened = (rtnCode == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            LogUtils.error(TAG, e);
        } catch (NoSuchMethodException e) {
            LogUtils.error(TAG, e);
        } catch (NoSuchFieldException e) {
            LogUtils.error(TAG, e);
        } catch (InvocationTargetException e) {
            LogUtils.error(TAG, e);
        } catch (IllegalAccessException e) {
            LogUtils.error(TAG, e);
        } catch (Throwable e) {
        	// Anything else, such as a null system service or a failed cast, also leaves isOpened
        	// false.
        	LogUtils.error(TAG, e);
        }
        return isOpened;
    }

}
