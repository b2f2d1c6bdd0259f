/*
 * Stand-in for the CSJ ad SDK (an ad service that can't be had here): the ad loader. A load answers at
 * once: the error the caller set with TTAdSdk.setNextError, or an ad built from the slot.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String msg);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    /**
     * In the CSJ SDK a load goes over the network and its callbacks come later; here every
     * callback runs on the calling thread before this method returns.
     */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (failed(slot, listener::onError)) {
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd(slot, takePrice());
        TTAdSdk.lastAd = ad;
        listener.onRewardVideoAdLoad(ad);
        // The video is fetched right away, so it is cached at once.
        listener.onRewardVideoCached();
        listener.onRewardVideoCached(ad);
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        TTAdSdk.lastTimeout = timeoutMillis;
        if (failed(slot, listener::onError)) {
            return;
        }
        // Served at once, so well within the timeout.
        boolean withoutView = TTAdSdk.nextWithoutView;
        TTAdSdk.nextWithoutView = false;
        TTSplashAd ad = new TTSplashAd(withoutView ? null : new TTSplashAd.SplashView(context), takePrice());
        TTAdSdk.lastAd = ad;
        listener.onSplashAdLoad(ad);
    }

    private interface ErrorSink {
        void onError(int code, String msg);
    }

    private static boolean failed(AdSlot slot, ErrorSink sink) {
        TTAdSdk.lastSlot = slot;
        Integer code = TTAdSdk.nextErrorCode;
        if (code == null) {
            return false;
        }
        TTAdSdk.nextErrorCode = null;
        sink.onError(code, TTAdSdk.nextErrorMsg);
        return true;
    }

    private static Integer takePrice() {
        Integer price = TTAdSdk.nextPrice;
        TTAdSdk.nextPrice = null;
        return price;
    }
}
