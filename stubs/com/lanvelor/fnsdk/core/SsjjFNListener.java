/*
 * Stand-in for the FN SDK core (the host that loads the channel's adapters, which can't be had here):
 * answered by a tool's function with a code, a message and params.
 */
package com.lanvelor.fnsdk.core;

public interface SsjjFNListener {
    void onCallback(int code, String msg, SsjjFNParams params);
}
