package com.sydavik.uplus;

/** The reward video slot being played, and when the last reward video was asked for (-1: never). */
public final class RewardVideoState {
    public static AdSlotConfig config;
    /**
     * config is set when OwnVideoAdapter shows a video.
     */
    public static long lastRequestTime = -1L;
}
