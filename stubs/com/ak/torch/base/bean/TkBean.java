/*
 * Stand-in for the Torch mediation core (a host that can't be had here): the tracking record of one
 * loaded ad, named by its key.
 */
package com.ak.torch.base.bean;

public class TkBean {
    private final String key;

    public TkBean(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
