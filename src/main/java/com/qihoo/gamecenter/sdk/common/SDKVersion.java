/*
 * Holds this build's version code as a compile-time constant.
 */
package com.qihoo.gamecenter.sdk.common;

/**
 * Version of this SDK build. PushDispatcher handles pushes only from version code 752 on.
 */
public class SDKVersion {
    public static final int SDK_NEW_VERSION_CODE = 752;
}
