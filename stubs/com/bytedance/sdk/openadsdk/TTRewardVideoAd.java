/*
 * Stand-in for the CSJ ad SDK (an ad service that can't be had here): a loaded reward video. Shown, it
 * plays to the end and is closed: show, video complete, reward verify, reward arrived, close. It keeps
 * its download listener; downloadApp is a caller's tap on a download-type ad's download button.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;


public class TTRewardVideoAd extends LoadedAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot, Integer price) {
        super(price);
        this.slot = slot;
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

    /**
     * Unlike the CSJ SDK, which opens a full-screen player, nothing is shown here and every
     * callback runs before this method returns.
     */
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
