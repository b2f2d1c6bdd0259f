/*
 * Stand-in for the FN SDK core (the host that loads the channel's adapters, which can't be had here):
 * a logged-in user.
 */
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNUser {
    public String uid;
    public String name;
    public String ext;
}
