/*
 * Stand-in for the FN SDK core (the host that loads the channel's adapters, which can't be had here):
 * told when the channel's exit is done.
 */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitListener {
    void onCompleted();
}
