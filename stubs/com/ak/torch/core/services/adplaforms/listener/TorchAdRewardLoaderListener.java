/*
 * Stand-in for the Torch ad SDK (an ad service that can't be had here): the listener told when a
 * reward-video ad has loaded and when its video is cached.
 */
package com.ak.torch.core.services.adplaforms.listener;

public interface TorchAdRewardLoaderListener<T> {
    void onAdLoadSuccess(T ad);

    void onAdLoadFailed(int errCode, String errMsg);

    void onAdCached(T ad);

    void onAdCachedFailed(int errCode, String errMsg);
}
