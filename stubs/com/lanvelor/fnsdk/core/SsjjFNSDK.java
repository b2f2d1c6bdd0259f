/*
 * Stand-in for the FN SDK core (the host that loads the channel's adapters, which can't be had here):
 * the SDK the game calls. It loads the 360 channel's adapters by name (FNAdapterQihoo,
 * FNSpecialAdapterQihoo; the platform adapter's constructor is package-private) and hands each
 * call on to them. No UI, no server.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.lang.reflect.Constructor;

public class SsjjFNSDK {
    static final String ADAPTER = "com.lanvelor.fnsdk.platform.FNAdapterQihoo";
    static final String SPECIAL_ADAPTER = "com.lanvelor.fnsdk.platform.FNSpecialAdapterQihoo";

    private static SsjjFNSDK instance;
    private final SsjjFNAdapter adapter;
    private final SsjjFNSpecialAdapter specialAdapter;

    private SsjjFNSDK() {
        adapter = (SsjjFNAdapter) create(ADAPTER);
        specialAdapter = (SsjjFNSpecialAdapter) create(SPECIAL_ADAPTER);
    }

    private static Object create(String className) {
        try {
            Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot load " + className, e);
        }
    }

    public static synchronized SsjjFNSDK getInstance() {
        if (instance == null) {
            instance = new SsjjFNSDK();
        }
        return instance;
    }

    /** The channel's special adapter, for the channel's own APIs. */
    public SsjjFNSpecialAdapter getSpecialAdapter() {
        return specialAdapter;
    }

    public void init(Activity activity, SsjjFNInitListener listener) {
        adapter.init(activity, listener);
        specialAdapter.init(activity, adapter);
    }

    public boolean isSurportFunc(String tag) {
        return adapter.isSurportFunc(tag);
    }

    public void setUserListener(SsjjFNUserListener listener) {
        adapter.setUserListener(listener);
    }

    public void login(Activity activity) {
        adapter.login(activity);
    }

    public void switchUser(Activity activity) {
        adapter.switchUser(activity);
    }

    public void showBBS(Activity activity) {
        adapter.showBBS(activity);
    }

    public void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener) {
        adapter.pay(activity, product, listener);
    }

    public void logLoginFinish(String uid) {
        adapter.logLoginFinish(uid);
    }

    public void logSelectServer(String roleLevel, String serverName, String serverId) {
        adapter.logSelectServer(roleLevel, serverName, serverId);
    }

    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        adapter.logCreateRole(roleId, roleName, serverId, serverName);
    }

    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        adapter.logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
    }

    public void logRoleLevel(String roleLevel, String serverId) {
        adapter.logRoleLevel(roleLevel, serverId);
    }

    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
        adapter.showPlatformExitDialog(listener);
    }

    public void exit(SsjjFNExitListener listener) {
        adapter.exit(listener);
    }
}
