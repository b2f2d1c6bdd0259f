/*
 * Stand-in for the GDT ad SDK (an ad service that can't be had here): whether a download asks first.
 */
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
