/*
 * Looks up an ad's eCPM level in a placement's level-to-value map and turns every miss into the
 * single value -1.
 */
package com.ak.torch.plgdtsdk;

import java.util.Map;

/**
 * Maps the eCPM level an ad reports to the value configured for that level on the placement.
 */
public final class EcpmHelper {

    private EcpmHelper() {
    }

    /**
     * Returns the configured value of the level, or -1 when the ad reports no level or the
     * placement configures none for it.
     */
    public static int getEcpm(Map<String, Integer> levels, String level) {
        if (levels == null || level == null) {
            return -1;
        }
        Integer ecpm = levels.get(level);
        // The value is unboxed only after the null check, so a missing level gives -1 rather than
        // an exception; e.g. {"A":300} with "B" gives -1.
        return ecpm == null ? -1 : ecpm;
    }
}
