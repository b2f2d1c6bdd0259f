/*
 * Stand-in for the Torch ad SDK's public API (an ad service that can't be had here):
 * the listener told whether an ad has loaded.
 */
package com.ak.torch.core.services.adplaforms.listener;

public interface TorchAdLoaderListener<T> {
    void onAdLoadSuccess(T ad);

    void onAdLoadFailed(int errCode, String errMsg);
}
