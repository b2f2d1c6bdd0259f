/*
 * Stand-in for the FN SDK core (the host that loads the channel's adapters, which can't be had here):
 * what the game asks to pay for.
 */
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNProduct {
    public String uid;
    public String serverId;
    public String price;
    public String callbackInfo;
    public String productName;
    public String productId;
    public String roleName;
    public String roleId;
}
