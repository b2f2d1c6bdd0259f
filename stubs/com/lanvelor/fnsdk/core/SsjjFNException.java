/*
 * Stand-in for the FN SDK core (the host that loads the channel's adapters, which can't be had here):
 * an error the FN services report.
 */
package com.lanvelor.fnsdk.core;

public class SsjjFNException extends Exception {
    public SsjjFNException(String message) {
        super(message);
    }
}
