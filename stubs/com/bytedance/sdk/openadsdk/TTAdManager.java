/*
 * Stand-in for the CSJ ad SDK (an ad service that can't be had here): makes the loader for a context.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
