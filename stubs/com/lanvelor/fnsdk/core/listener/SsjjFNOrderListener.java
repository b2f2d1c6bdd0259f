/*
 * Stand-in for the FN SDK core (the host that loads the channel's adapters, which can't be had here):
 * answered with an order (Bundle key "orderId") or an exception.
 */
package com.lanvelor.fnsdk.core.listener;

import android.os.Bundle;

import com.lanvelor.fnsdk.core.SsjjFNException;

public interface SsjjFNOrderListener {
    void onCompleted(Bundle bundle);

    void onException(SsjjFNException exception);
}
