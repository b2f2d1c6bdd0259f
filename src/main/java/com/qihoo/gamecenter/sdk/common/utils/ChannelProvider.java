/*
 * Reads the channel string from the app's own manifest meta-data. metaData is package-private, so
 * ChannelSwitch reads the same bundle through it.
 */
package com.qihoo.gamecenter.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the channel that the app sets in its manifest meta-data "QHOPENSDK_CHANNEL"; null when
 * it sets none.
 */
public class ChannelProvider {
    private static final String CHANNEL_KEY = "QHOPENSDK_CHANNEL";

    public static String getChannel(Context context) {
        Bundle metaData = metaData(context);
        // The metaData bundle is null when the manifest declares no meta-data at all. getString
        // also returns null for a value that is not a string, such as a number.
        return metaData != null ? metaData.getString(CHANNEL_KEY) : null;
    }

    static Bundle metaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
            // Any lookup failure is logged and treated as having no meta-data, so callers never
            // see the exception.
            LogUtils.error("ChannelProvider", e);
            return null;
        }
    }
}
