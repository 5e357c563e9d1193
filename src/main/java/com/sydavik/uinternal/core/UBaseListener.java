package com.sydavik.uinternal.core;

/**
 * Base of every ad listener: errors carry the ad type or platform, the error code and a message.
 */
public interface UBaseListener {
    /**
     * type is the ad type, e.g. 5 for splash. UNativeManager uses -1 for a bad argument and -2
     * when the plug-in fails.
     */
    void onError(int type, int code, String message);
}
