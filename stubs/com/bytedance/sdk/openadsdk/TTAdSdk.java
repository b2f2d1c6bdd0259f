/*
 * Stand-in for the CSJ ad SDK (an ad service that can't be had here): its entry point. Loads serve an
 * ad at once; a load fails, or an ad carries a price, only when a caller set that before the load.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    static Integer nextErrorCode;
    static String nextErrorMsg;
    static Integer nextPrice;
    static AdSlot lastSlot;

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** The next load fails with this code and message. */
    public static void setNextError(int code, String msg) {
        nextErrorCode = code;
        nextErrorMsg = msg;
    }

    /** The next ad served carries this price in its media extra info. */
    public static void setNextPrice(int price) {
        nextPrice = price;
    }

    /** The slot of the latest load. */
    public static AdSlot getLastSlot() {
        return lastSlot;
    }
}
