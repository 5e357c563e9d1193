package com.sydavik.uplus;

/**
 * Result of resolving a click URL through {@link EventSender#resolveClickUrl}.
 */
public interface ClickUrlCallback {
    void onResolved(StringPair pair);

    void onError(int code, String msg);
}
