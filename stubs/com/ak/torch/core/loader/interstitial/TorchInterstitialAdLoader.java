/*
 * Stand-in for the Torch ad SDK's public API (an ad service that can't be had here):
 * loads interstitials for one ad space. loadAds serves a plain ad at once.
 */
package com.ak.torch.core.loader.interstitial;

import com.ak.torch.base.bean.TorchAdSpace;
import com.ak.torch.core.ad.interstitial.TorchInterstitialAd;
import com.ak.torch.core.services.adplaforms.listener.TorchAdLoaderListener;

public class TorchInterstitialAdLoader {
    private final TorchAdSpace adSpace;
    private final TorchAdLoaderListener<TorchInterstitialAd> listener;

    public TorchInterstitialAdLoader(TorchAdSpace adSpace, TorchAdLoaderListener<TorchInterstitialAd> listener) {
        this.adSpace = adSpace;
        this.listener = listener;
    }

    public void loadAds() {
        listener.onAdLoadSuccess(new TorchInterstitialAd(adSpace));
    }
}
