/*
 * Stand-in for the Torch mediation core (a host that can't be had here): the placement's settings,
 * here the eCPM value configured for each eCPM level an ad source reports.
 */
package com.ak.torch.base.bean;

import java.util.Map;

public class PlSpace {
    public Map<String, Integer> eCpmLevels;

    public PlSpace(Map<String, Integer> eCpmLevels) {
        this.eCpmLevels = eCpmLevels;
    }
}
