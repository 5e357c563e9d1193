package com.norvabex.sspsdk.constant;

/**
 * Ad events reported to the SSP, by their names on the wire.
 */
public final class AdEvent {
    public static final String AD_EVENT_SHOW = "show";
    public static final String AD_EVENT_CLICK = "click";
    public static final String AD_EVENT_INSTALLED = "installed";
}
