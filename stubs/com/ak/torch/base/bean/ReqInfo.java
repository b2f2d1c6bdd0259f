/*
 * Stand-in for the Torch mediation core (a host that can't be had here): the request info the core
 * hands a plug-in requester before onInit.
 */
package com.ak.torch.base.bean;

public class ReqInfo {
    private final AdSourceInfo adSourceInfo;
    private final PlSpace plSpace;
    private final int adNum;

    public ReqInfo(AdSourceInfo adSourceInfo, PlSpace plSpace, int adNum) {
        this.adSourceInfo = adSourceInfo;
        this.plSpace = plSpace;
        this.adNum = adNum;
    }

    public AdSourceInfo getAdSourceInfo() {
        return adSourceInfo;
    }

    public PlSpace getPlSpace() {
        return plSpace;
    }

    /** The number of ads asked for, or defaultNum when the request names none. */
    public int getAdNum(int defaultNum) {
        return adNum > 0 ? adNum : defaultNum;
    }
}
