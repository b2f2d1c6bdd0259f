/*
 * Stand-in for the FN SDK core (the host that loads the channel's adapters, which can't be had here):
 * told how a payment ended.
 */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNPayListener {
    void onSucceed();

    void onCancel();

    void onFailed(String msg);
}
