/*
 * Stand-in for the Torch mediation core (a host that can't be had here): the ad source a request
 * goes to, with the app id the source is initialised with and the source's space id.
 */
package com.ak.torch.base.bean;

public class AdSourceInfo {
    private final String adSourceAppId;
    private final String adSourceSpaceId;

    public AdSourceInfo(String adSourceAppId, String adSourceSpaceId) {
        this.adSourceAppId = adSourceAppId;
        this.adSourceSpaceId = adSourceSpaceId;
    }

    public String getAdSourceAppId() {
        return adSourceAppId;
    }

    public String getAdSourceSpaceId() {
        return adSourceSpaceId;
    }
}
