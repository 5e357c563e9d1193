package com.sydavik.uplus;

/**
 * Where and when an ad was touched, for the macros of its tracking urls ({@link UrlMacros}): the
 * ad's size, the touch down and up points relative to the ad (x, y) and to the screen (reX, reY),
 * and the time span of the touch.
 */
public class ClickInfo {
    /**
     * All fields stay 0 until set.
     */
    public int width;
    public int height;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int reDownX;
    public int reDownY;
    public int reUpX;
    public int reUpY;
    /**
     * The touch span is endTime minus startTime.
     */
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
