package com.norvabex.sspsdk.constant;

/**
 * What a splash event came from.
 */
public final class ClickType {
    /** A tap on the ad's picture or banners. */
    public static final int GRAPHIC = 1;
    /** A video player event. */
    public static final int VIDEO = 2;
    /** A tap on the skip countdown. */
    public static final int CLOSE = 3;
}
