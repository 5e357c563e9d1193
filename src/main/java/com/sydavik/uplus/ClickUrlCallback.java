package com.sydavik.uplus;

/**
 * Result of resolving a click URL through {@link AdServerClient#resolveClickUrl}.
 */
public interface ClickUrlCallback {
    void onResolved(ResolvedClick pair);

    void onError(int code, String msg);
}
