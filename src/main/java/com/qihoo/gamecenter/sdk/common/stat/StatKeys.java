package com.qihoo.gamecenter.sdk.common.stat;

/**
 * Statistics event keys.
 */
public class StatKeys {
    /**
     * The previous session's play time, float-window time and open count.
     */
    public static final String PLAY_TIME_EVENT = "play_time";
}
