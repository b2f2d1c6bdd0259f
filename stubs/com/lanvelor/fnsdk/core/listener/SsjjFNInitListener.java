/*
 * Stand-in for the FN SDK core (the host that loads the channel's adapters, which can't be had here):
 * told when an adapter's init has succeeded.
 */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNInitListener {
    void onSucceed();
}
