/*
 * Two independent switches: one read from the app's manifest meta-data, one from a device system
 * property. When its source is missing, each falls back to off or to the given default rather than
 * throwing.
 */
package com.qihoo.gamecenter.sdk.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.SystemPropertiesUtils;

/**
 * Switches for the channel sources that AppInfo asks before the APK.
 */
public class ChannelSwitch {
    private static final String PROVIDER_SWITCH_KEY = "QHOPENSDK_CHANNEL_PROVIDER";

    /**
     * Reads the boolean manifest meta-data "QHOPENSDK_CHANNEL_PROVIDER"; off when absent.
     */
    public static boolean isProviderEnabled(Context context) {
        Bundle metaData = ChannelProvider.metaData(context);
        // getBoolean gives false for a missing key and also for a value that is not a boolean,
        // such as the string "true".
        return metaData != null && metaData.getBoolean(PROVIDER_SWITCH_KEY, false);
    }

    /**
     * Reads the system property named name as "true" or "false"; an empty name or an unset
     * property gives defValue.
     */
    public static boolean isFallbackEnabled(String name, boolean defValue) {
        String value = TextUtils.isEmpty(name) ? null : SystemPropertiesUtils.getStringProperty(name);
        // parseBoolean ignores case and treats anything but "true" as false; e.g. "TRUE" gives
        // true and "1" gives false.
        return TextUtils.isEmpty(value) ? defValue : Boolean.parseBoolean(value);
    }
}
