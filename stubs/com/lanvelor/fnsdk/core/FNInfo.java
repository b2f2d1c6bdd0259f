/*
 * Stand-in for the FN SDK core (the host that loads the channel's adapters, which can't be had here):
 * the channel's ids as the loaded platform adapter set them in FNConfig.
 */
package com.lanvelor.fnsdk.core;

public class FNInfo {
    private static final String CONFIG = "com.lanvelor.fnsdk.platform.FNConfig";

    public static String getRawFNPid() {
        return read("fn_platformId");
    }

    public static String getRawFNPTag() {
        return read("fn_platformTag");
    }

    private static String read(String field) {
        SsjjFNSDK.getInstance(); // loads the adapter, which fills FNConfig
        try {
            return (String) RefUtil.getStaticField(CONFIG, field);
        } catch (Exception e) {
            return "";
        }
    }
}
