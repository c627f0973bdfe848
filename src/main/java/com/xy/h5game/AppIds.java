package com.xy.h5game;

/**
 * Per-build ids of the ad channels; 0 where this build has none.
 */
public class AppIds {
    /**
     * Zero: this build has no id for this channel.
     */
    public static final long baiduAppId = 0L;
}
