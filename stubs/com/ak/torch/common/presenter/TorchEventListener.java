/*
 * Stand-in for the Torch ad SDK's public API (an ad service that can't be had here):
 * the listener told what happens while an ad shows; each call gets the ad.
 */
package com.ak.torch.common.presenter;

public interface TorchEventListener {
    void onAdShow(Object ad);

    void onAdClick(Object ad);

    void onAdCreativeClick(Object ad);

    void onAdClose(Object ad);
}
