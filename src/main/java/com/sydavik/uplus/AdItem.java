package com.sydavik.uplus;

/** The "optimizeBtn" of a slot config: where the action button goes and how far its touch area reaches. */
public class AdItem {
    public int position;
    public double clickScale;
}
