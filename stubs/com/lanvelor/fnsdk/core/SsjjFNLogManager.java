/*
 * Stand-in for the FN SDK core (the host that loads the channel's adapters, which can't be had here):
 * the FN data and order service. The log calls only log; getOrderId answers a fresh order id
 * ("FN" and digits, no "_") on the main thread after the call returns, as a request answers, or
 * the error set by failNextOrder. No server.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;

import java.util.concurrent.atomic.AtomicLong;

public class SsjjFNLogManager {
    private static final SsjjFNLogManager instance = new SsjjFNLogManager();
    private final AtomicLong nextOrder = new AtomicLong(System.currentTimeMillis());
    private String nextError;

    public static SsjjFNLogManager getInstance() {
        return instance;
    }

    public void getOrderId(String uid, String serverId, String price, String callbackInfo,
            SsjjFNOrderListener listener) {
        String orderId = "FN" + nextOrder.incrementAndGet();
        LogUtil.i("getOrderId " + orderId + " uid=" + uid + " serverId=" + serverId + " price=" + price);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        final String error = nextError;
        nextError = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onException(new SsjjFNException(error));
            } else {
                listener.onCompleted(bundle);
            }
        });
    }

    /** The next getOrderId fails with this message (the order server down, for example). */
    public void failNextOrder(String message) {
        nextError = message;
    }

    public void logAppOpen(Activity activity) {
        LogUtil.i("logAppOpen");
    }

    public void logBeforeLogin() {
        LogUtil.i("logBeforeLogin");
    }

    public void logLoginFinish(String uid) {
        LogUtil.i("logLoginFinish " + uid);
    }

    public void logSelectServer(String roleLevel, String uid, String serverName, String serverId) {
        LogUtil.i("logSelectServer " + roleLevel + " " + uid + " " + serverName + " " + serverId);
    }

    public void logCreateRole(String roleName, String uid, String serverId) {
        LogUtil.i("logCreateRole " + roleName + " " + uid + " " + serverId);
    }

    public void logRoleLevel(String roleLevel, String uid, String serverId) {
        LogUtil.i("logRoleLevel " + roleLevel + " " + uid + " " + serverId);
    }
}
