/*
 * Builds the statistics key prefix from SdkConstants.SDK_NAME plus an underscore, on every call.
 */
package com.qihoo.gamecenter.sdk.common.stat;

import com.qihoo.gamecenter.sdk.common.SdkConstants;

/**
 * Prefix of the SDK's own statistics keys, e.g. "qhopensdk_playtime".
 */
public class StatKeyPrefix {

    public static String get() {
        return SdkConstants.SDK_NAME + "_";
    }
}
