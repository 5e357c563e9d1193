package com.sydavik.uplus;

/** The "optimizeBtn" of a slot config: where the action button goes and how far its touch area reaches. */
public class OptimizeButton {
    public int position;
    /**
     * Read from config as is; this class applies no range or default.
     */
    public double clickScale;
}
