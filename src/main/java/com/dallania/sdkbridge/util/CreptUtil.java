/*
 * A single-method pass-through: getDec returns the same String object it receives, null included.
 */
package com.dallania.sdkbridge.util;

/**
 * Turns the text of the distroConfig.bytes asset into the config's JSON text. The project writes
 * no decoder: getDec returns its input unchanged, and the shipped asset is plain JSON.
 */
public class CreptUtil {

    public String getDec(String input) {
        return input;
    }
}
