/*
 * Stand-in for the CSJ ad SDK (an ad service that can't be had here): a loaded reward video. Shown, it
 * plays to the end and is closed: show, video complete, reward verify, reward arrived, close. It keeps
 * its download listener; downloadApp is a caller's tap on a download-type ad's download button.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private final Integer price;
    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    TTRewardVideoAd(AdSlot slot, Integer price) {
        this.slot = slot;
        this.price = price;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verified, int amount, String name, int code, String msg);

        void onRewardArrived(boolean verified, int type, Bundle extra);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /** Downloads the ad's app (here: a copy of the APK at apkPath), as a tap on its download button does. */
    public void downloadApp(String apkPath) {
        AppDownload.run(downloadListener, new File(apkPath));
    }

    /** The price, under "price", only when one was set before the load. */
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        if (price != null) {
            info.put("price", price);
        }
        return info;
    }

    public void showRewardVideoAd(Activity activity) {
        if (listener == null) {
            return;
        }
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, slot.getCodeId(), 0, "");
        listener.onRewardArrived(true, 0, new Bundle());
        listener.onAdClose();
    }
}
