/*
 * Stand-in for the Torch ad SDK's public API (an ad service that can't be had here):
 * the SDK's entry. initSdk keeps the app id it was built with (getAppId()); the loaders
 * serve plain ads at once.
 */
package com.ak.torch.shell;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ak.torch.base.bean.TorchAdSpace;
import com.ak.torch.core.ad.interstitial.TorchInterstitialAd;
import com.ak.torch.core.ad.reward.TorchRewardVideoAd;
import com.ak.torch.core.loader.interstitial.TorchInterstitialAdLoader;
import com.ak.torch.core.loader.reward.TorchRewardVideoAdLoader;
import com.ak.torch.core.services.adplaforms.listener.TorchAdLoaderListener;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardLoaderListener;

public class TorchAd {
    private static String appId;

    public static class Builder {
        private final String appId;
        private boolean debug;

        public Builder(Context context, String appId) {
            this.appId = appId;
        }

        public Builder isDebugModel(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    public static void initSdk(Builder config) {
        appId = config.appId;
        Log.i("TorchAd", "initSdk appId=" + appId + " debug=" + config.debug);
    }

    /** The app id of the last initSdk, or null before any. */
    public static String getAppId() {
        return appId;
    }

    public static TorchRewardVideoAdLoader getRewardVideoAdLoader(TorchAdSpace adSpace,
            TorchAdRewardLoaderListener<TorchRewardVideoAd> listener) {
        return new TorchRewardVideoAdLoader(adSpace, listener);
    }

    public static TorchInterstitialAdLoader getInterstitialAdLoader(Activity activity, TorchAdSpace adSpace,
            TorchAdLoaderListener<TorchInterstitialAd> listener) {
        return new TorchInterstitialAdLoader(adSpace, listener);
    }
}
