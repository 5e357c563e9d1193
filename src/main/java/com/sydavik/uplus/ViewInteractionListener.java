package com.sydavik.uplus;

/**
 * Result of resolving a click URL through {@link AdServerClient#resolveClickUrl}.
 */
public interface ViewInteractionListener {
    void onResolved(ResolvedClick pair);

    void onError2(int code, String msg);
}
