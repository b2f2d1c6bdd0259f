/*
 * Stand-in for the Torch ad SDK's public API (an ad service that can't be had here):
 * loads reward videos for one ad space. loadAds serves a plain ad at once: onAdLoadSuccess,
 * then onAdCached.
 */
package com.ak.torch.core.loader.reward;

import com.ak.torch.base.bean.TorchAdSpace;
import com.ak.torch.core.ad.reward.TorchRewardVideoAd;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardLoaderListener;

public class TorchRewardVideoAdLoader {
    private final TorchAdSpace adSpace;
    private final TorchAdRewardLoaderListener<TorchRewardVideoAd> listener;
    private int orientation;

    public TorchRewardVideoAdLoader(TorchAdSpace adSpace, TorchAdRewardLoaderListener<TorchRewardVideoAd> listener) {
        this.adSpace = adSpace;
        this.listener = listener;
    }

    public void setScreenOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void loadAds() {
        TorchRewardVideoAd ad = new TorchRewardVideoAd(adSpace);
        listener.onAdLoadSuccess(ad);
        listener.onAdCached(ad);
    }
}
