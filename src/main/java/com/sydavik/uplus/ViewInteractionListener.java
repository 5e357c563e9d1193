package com.sydavik.uplus;

/**
 * Result of resolving a click URL through {@link EventSender#resolveClickUrl}.
 */
public interface ViewInteractionListener {
    void onResolved(StringPair pair);

    void onError2(int code, String msg);
}
