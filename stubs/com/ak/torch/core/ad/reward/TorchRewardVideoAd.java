/*
 * Stand-in for the Torch ad SDK's public API (an ad service that can't be had here):
 * a loaded reward video. show plays it through: onAdShow, onVideoComplete, onReward, onAdClose,
 * in that order, and the ad is spent. A cached ad expires 30 minutes (uptime) after it loaded.
 */
package com.ak.torch.core.ad.reward;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.ak.torch.base.bean.TorchAdSpace;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardListener;

public class TorchRewardVideoAd {
    private final TorchAdSpace adSpace;
    private TorchAdRewardListener listener;
    private boolean ready = true;
    private final long expiresAt = SystemClock.uptimeMillis() + 30 * 60 * 1000;

    public TorchRewardVideoAd(TorchAdSpace adSpace) {
        this.adSpace = adSpace;
    }

    public void setRewardAdListener(TorchAdRewardListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready && SystemClock.uptimeMillis() < expiresAt;
    }

    public void show(Activity activity) {
        Log.i("TorchAd", "show reward video of " + adSpace.getAdSpaceId());
        ready = false;
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onReward();
            listener.onAdClose();
        }
    }
}
