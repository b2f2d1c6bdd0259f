/*
 * Reads this app's manifest meta-data, such as ids and keys, through PackageManager, and resolves
 * two channel strings that are cached in static fields for the life of the process. getChannel
 * returns the cached channel or runs getAppChannel, which tries a channel provider, then a
 * fallback provider, then loadApkChannel. loadApkChannel prefers a value saved in
 * SharedPreferences and otherwise reads the channel from the APK file, splits it at the first '-',
 * and saves the result. getDdChannel does the same for the part after the dash, kept under
 * separate preferences and a separate lock.
 */
package com.qihoo.gamecenter.sdk.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.channel.ApkChannelReader;
import com.qihoo.gamecenter.sdk.common.utils.ChannelProvider;
import com.qihoo.gamecenter.sdk.common.utils.ChannelSwitch;
import com.qihoo.gamecenter.sdk.common.utils.FallbackChannelProvider;
import com.qihoo.gamecenter.sdk.common.utils.LogUtils;

/**
 * ClassName: AppInfo <br/>
 * Description: Reads application meta-data and channel information. <br/>
 */
public class AppInfo {
    private static final String TAG = "AppInfo";
    private static final String APP_ID_KEY = "QHOPENSDK_APPID";
    private static final String APP_KEY_KEY = "QHOPENSDK_APPKEY";
    private static final String PRIVATE_KEY_KEY = "QHOPENSDK_PRIVATEKEY";
    private static final String QQ_APP_ID_KEY = "QHOPENSDK_QQAPPID";
    private static final String WB_APP_KEY_KEY = "QHOPENSDK_WBAPPKEY";
    private static final String DC_APP_KEY_KEY = "DC_APPKEY";
    private static final String MAX_ASPECT_KEY = "android.max_aspect";

    public static int getAppId(Context context) {
        return getMetaDataInt(context, APP_ID_KEY);
    }

    public static String getAppKey(Context context) {
        return getMetaDataString(context, APP_KEY_KEY);
    }

    public static String getDcAppKey(Context context) {
        return getMetaDataString(context, DC_APP_KEY_KEY);
    }

    /**
     * Unlike getMetaDataString, this stringifies any value type: a float 2.1 becomes "2.1", a
     * missing key becomes the text "null", and unreadable meta-data gives "".
     */
    public static String getMaxAspect(Context context) {
        Bundle metaData = getMetaData(context);
        return metaData != null ? metaData.get(MAX_ASPECT_KEY) + "" : "";
    }

    public static String getSdkKey() {
        return "your_sdk_key".toLowerCase();
    }

    public static String getPrivateKey(Context context) {
        return getMetaDataString(context, PRIVATE_KEY_KEY);
    }

    public static int getQqAppId(Context context) {
        return getMetaDataInt(context, QQ_APP_ID_KEY);
    }

    public static String getWbAppKey(Context context) {
        // The raw value comes from string concatenation, so a missing key arrives as "null" and is
        // rejected; otherwise the first two characters are dropped, e.g. "xy123" gives "123", a
        // two-character value gives "", and a one-character value gives null.
        String rawKey = getWbAppKeyRaw(context);
        if (TextUtils.isEmpty(rawKey) || rawKey.equals("null") || (!TextUtils.isEmpty(rawKey) && rawKey.length() < 2)) {
            return null;
        }
        return rawKey.substring(2);
    }

    private static String getWbAppKeyRaw(Context context) {
        return getMetaDataValue(context, WB_APP_KEY_KEY);
    }

    private static String getMetaDataValue(Context context, String key) {
        Bundle metaData = getMetaData(context);
        return metaData != null ? metaData.get(key) + "" : "";
    }

    /**
     * Bundle.getInt yields 0 for a missing or non-int value, and unreadable meta-data also gives
     * 0, so 0 stands for a value that is not configured.
     */
    private static int getMetaDataInt(Context context, String key) {
        Bundle metaData = getMetaData(context);
        return metaData != null ? metaData.getInt(key) : 0;
    }

    /**
     * Bundle.getString returns null for a missing key or a non-String value, so a number stored
     * under the key also comes back as "".
     */
    private static String getMetaDataString(Context context, String key) {
        Bundle metaData = getMetaData(context);
        String value = metaData != null ? metaData.getString(key) : null;
        return value == null ? "" : value;
    }

    /**
     * A null context gives null without touching PackageManager; any failure is logged and also
     * turned into null, which each caller maps to its own empty default.
     */
    private static Bundle getMetaData(Context context) {
        if (context == null) return null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (ai != null) {
                return ai.metaData;
            }
        } catch (Throwable e) {
            LogUtils.error(TAG, e.toString());
        }
        return null;
    }

    /////////////////////////////////////////////////////////////////////////////
    private static final String APK_INFO_PREFS = "sdk_apk_info";
    private static final String APK_CHANNEL_KEY = "sdk_apk_channel";
    private static final String DD_APK_INFO_PREFS = "sdk_dd_apk_info";
    private static final String DD_APK_CHANNEL_KEY = "sdk_dd_apk_channel";

    /**
     * appChannel is assigned only in getAppChannel under appChannelLock, and ddAppChannel only in
     * getDdAppChannel under ddAppChannelLock.
     */
    private static String appChannel;
    private static String ddAppChannel;
    private static Object appChannelLock = new Object();
    private static Object ddAppChannelLock = new Object();

    /**
     * Get the channel for this application. Returns the cached channel, else the
     * one from the enabled channel providers, else the one read from the APK;
     * falls back to "default" when none is found.
     *
     * @param context The context to use to retrieve application info.
     * @return Channel for this application.
     */
    private static String getAppChannel(Context context) {
        synchronized (appChannelLock) {
            // Re-checked inside the lock, so threads that all found the cache empty in getChannel
            // run the lookup once; later ones return the value the first stored.
            if (!TextUtils.isEmpty(appChannel)) {
                LogUtils.debug(TAG, "getAppChannel sAppChannel=", appChannel);
                return appChannel;

            }

            if (ChannelSwitch.isProviderEnabled(context)) {
                String providerChannel = ChannelProvider.getChannel(context);
                if (!TextUtils.isEmpty(providerChannel)) {
                    appChannel = providerChannel;
                    return appChannel;
                }
            }
            if (ChannelSwitch.isFallbackEnabled("", true)) {
                String fallbackChannel = FallbackChannelProvider.getChannel(context);
                if (!TextUtils.isEmpty(fallbackChannel)) {
                    appChannel = fallbackChannel;
                    return appChannel;
                }
            }
            // This is the last step, so the value always ends up non-empty: an empty value or one
            // marked with the "qch_default" prefix is replaced by the default channel.
            // Fixed in a local first, so getChannel never reads the value before the fix.
            String channel = loadApkChannel(context, false);
            if (TextUtils.isEmpty(channel) || channel.startsWith("qch_default")) {
                channel = SdkConstants.DEFAULT_CHANNEL;
            }
            appChannel = channel;
        }
        LogUtils.debug(TAG, "getAppChannel=", appChannel);
        return appChannel;
    }

    /**
     * Reads the APK on each call, without the preference cache or the '-' split used by
     * loadApkChannel; "err7" becomes "qch_default7", "err" alone is returned as is, and no channel
     * gives null.
     */
    public static String getChannelFromApk(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        if (!TextUtils.isEmpty(sourceDir)) {

            String channel = ApkChannelReader.readChannel(sourceDir);
            if (!TextUtils.isEmpty(channel)) {
                if (channel.startsWith("err") && channel.length() > 3) {
                    channel = "qch_default" + channel.substring(3);
                }
                return channel;
            }
        }
        return null;
    }

    private static String readApkChannelPrefs(Context context) {
        return context.getSharedPreferences(APK_INFO_PREFS, Context.MODE_PRIVATE).getString(APK_CHANNEL_KEY, null);
    }

    private static String readDdApkChannelPrefs(Context context) {
        return context.getSharedPreferences(DD_APK_INFO_PREFS, Context.MODE_PRIVATE).getString(DD_APK_CHANNEL_KEY, null);
    }

    /**
     * commit writes synchronously and reports success; callers ignore the result, so a save that
     * does not persist only means the APK is read again in a later process.
     */
    private static boolean saveApkChannel(Context context, String channel) {
        return context.getSharedPreferences(APK_INFO_PREFS, Context.MODE_PRIVATE).edit().putString(APK_CHANNEL_KEY, channel).commit();
    }

    private static boolean saveDdApkChannel(Context context, String channel) {
        return context.getSharedPreferences(DD_APK_INFO_PREFS, Context.MODE_PRIVATE).edit().putString(DD_APK_CHANNEL_KEY, channel).commit();
    }

    /**
     * 读取渠道信息
     */
    private static String loadApkChannel(Context context, boolean isDD) {
        // For the normal channel a saved value, even one starting with "qch_default", is returned
        // without reading the APK; getAppChannel then maps such values to the default channel.
        String channel;
        if (isDD) {
            channel = readDdApkChannelPrefs(context);
            if (!TextUtils.isEmpty(channel)) return channel;
        } else {
            channel = readApkChannelPrefs(context);
        }
        LogUtils.debug(TAG, "loadApkChannel=", channel);
        if (TextUtils.isEmpty(channel)) {
            String sourceDir = context.getApplicationInfo().sourceDir;
            if (TextUtils.isEmpty(sourceDir) == false) {
                String apkChannel = ApkChannelReader.readChannel(sourceDir);
                if (!TextUtils.isEmpty(apkChannel)) {
                    // The APK value splits at the first '-': for "abc-xyz1" the normal channel
                    // keeps "abc", while the dd channel takes the text after the dash minus its
                    // last character, "xyz"; with the dash last, as in "abc-", the dd channel is
                    // "".
                    if (apkChannel.contains("-")) {
                        int i = apkChannel.indexOf("-");
                        if (isDD) {
                            String ddChannel = apkChannel.substring(i + 1, Math.max(i + 1, apkChannel.length() - 1));
                            saveDdApkChannel(context, ddChannel);
                            return ddChannel;
                        } else {
                            apkChannel = apkChannel.substring(0, i);
                        }
                    }
                    // Runs after the split, so "err5-x" first becomes "err5" and then
                    // "qch_default5".
                    if (apkChannel.startsWith("err") && apkChannel.length() > 3) {
                        apkChannel = "qch_default" + apkChannel.substring(3);
                    }
                    if (!TextUtils.isEmpty(apkChannel)) {
                        saveApkChannel(context, apkChannel);
                        LogUtils.debug(TAG, "saveApkChannel=", apkChannel);
                        channel = apkChannel;
                    }
                }
            }
        }
        LogUtils.debug(TAG, "readApkChannel=", channel);
        // For the dd channel, only the saved preference or the dash split above give a non-empty
        // result; every other path ends here with "".
        return isDD ? "" : channel;
    }

    public static String getChannel(Context context) {
        // Once the cache is set it is read without the lock, so only the first calls pay for the
        // lookup in getAppChannel.
        if (appChannel != null) {
            LogUtils.debug(TAG, "getChannel sAppChannel=", appChannel);
            return appChannel;
        }
        return getAppChannel(context);
    }

    private static String getDdAppChannel(Context context) {
        synchronized (ddAppChannelLock) {
            if (!TextUtils.isEmpty(ddAppChannel)) {
                LogUtils.debug(TAG, "getAppChannel sAppChannel=", appChannel);
                return ddAppChannel;
            }

            ddAppChannel = loadApkChannel(context, true);
            if (ddAppChannel == null) {
                ddAppChannel = "";
            }
        }
        LogUtils.debug(TAG, "getAppChannel=", appChannel);
        return ddAppChannel;
    }

    /**
     * 获取dd渠道信息
     */
    public static String getDdChannel(Context context) {
        // The test is for null, not emptiness, so an empty cached dd channel is returned as is
        // without another lookup.
        if (ddAppChannel != null) {
            LogUtils.debug(TAG, "getChannel sAppChannel=", ddAppChannel);
            return ddAppChannel;
        }
        return getDdAppChannel(context);
    }

}
