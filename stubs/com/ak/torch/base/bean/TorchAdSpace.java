/*
 * Stand-in for the Torch ad SDK's public API (an ad service that can't be had here):
 * the ad space an ad is loaded for.
 */
package com.ak.torch.base.bean;

public class TorchAdSpace {
    private final String adSpaceId;

    public TorchAdSpace(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }
}
