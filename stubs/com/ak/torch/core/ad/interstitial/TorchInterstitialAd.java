/*
 * Stand-in for the Torch ad SDK's public API (an ad service that can't be had here):
 * a loaded interstitial. show sends onAdShow, then onAdClose.
 */
package com.ak.torch.core.ad.interstitial;

import android.app.Activity;
import android.util.Log;

import com.ak.torch.base.bean.TorchAdSpace;
import com.ak.torch.common.presenter.TorchEventListener;

public class TorchInterstitialAd {
    private final TorchAdSpace adSpace;
    private TorchEventListener listener;

    public TorchInterstitialAd(TorchAdSpace adSpace) {
        this.adSpace = adSpace;
    }

    public void setEventListener(TorchEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        Log.i("TorchAd", "show interstitial of " + adSpace.getAdSpaceId());
        if (listener != null) {
            listener.onAdShow(this);
            listener.onAdClose(this);
        }
    }

    @Override
    public String toString() {
        return "TorchInterstitialAd(" + adSpace.getAdSpaceId() + ")";
    }
}
