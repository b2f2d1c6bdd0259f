/*
 * Stand-in for the CSJ ad SDK (an ad service that can't be had here): its entry point. Loads serve an
 * ad at once; a load fails, an ad carries a price, or a splash ad comes without its view, only when a
 * caller set that before the load. It records the latest load's slot, splash timeout and ad.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    /**
     * CSJ's TTAdSdk has no such hooks; these fields and the setters and getters below exist only
     * here, so a test can script the next load and read the latest.
     */
    static Integer nextErrorCode;
    static String nextErrorMsg;
    static Integer nextPrice;
    static boolean nextWithoutView;
    static AdSlot lastSlot;
    static int lastTimeout;
    static Object lastAd;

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

    /** The next splash ad served has no view, as when its material fails to show. */
    public static void setNextWithoutView() {
        nextWithoutView = true;
    }

    /** The slot of the latest load. */
    public static AdSlot getLastSlot() {
        return lastSlot;
    }

    /** The timeout in milliseconds of the latest splash load. */
    public static int getLastTimeout() {
        return lastTimeout;
    }

    /** The ad the latest load served: a TTRewardVideoAd or a TTSplashAd. */
    public static Object getLastAd() {
        return lastAd;
    }
}
