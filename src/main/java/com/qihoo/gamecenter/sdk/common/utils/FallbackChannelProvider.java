/*
 * Reads the channel from a device system property rather than from the manifest, so the answer
 * depends on the device, not on the APK.
 */
package com.qihoo.gamecenter.sdk.common.utils;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.SystemPropertiesUtils;

/**
 * Reads the channel that the device's firmware presets in the system property "ro.channel";
 * null or empty when it sets none.
 */
public class FallbackChannelProvider {
    private static final String CHANNEL_PROPERTY = "ro.channel";

    public static String getChannel(Context context) {
        // The value comes back as SystemPropertiesUtils returns it; callers should test it for
        // both null and empty.
        return SystemPropertiesUtils.getStringProperty(CHANNEL_PROPERTY);
    }
}
