/*
 * Stand-in for the Torch ad SDK's public API (an ad service that can't be had here):
 * the listener told what happens while a reward video shows.
 */
package com.ak.torch.core.services.adplaforms.listener;

public interface TorchAdRewardListener {
    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onAdClose();

    void onReward();
}
