/*
 * Stand-in for the FN SDK core (the host that loads the channel's adapters, which can't be had here):
 * the parameters a tool's function takes or answers; none are read here.
 */
package com.lanvelor.fnsdk.core;

public class SsjjFNParams {
}
