package com.norvabex.sspsdk.constant;

/**
 * Extra values of an event report, with their names on the wire.
 */
public enum EventProperty {
    KEY_DOWNLOAD_TYPE("downloadType"),
    KEY_CLICK_X("clickX"),
    KEY_CLICK_Y("clickY");

    public final String key;

    EventProperty(String key) {
        this.key = key;
    }
}
