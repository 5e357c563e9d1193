package com.sydavik.uplus;

import java.util.List;

/**
 * Result of a native ad request: the ads the server answered, or an error.
 */
public interface AdRequestCallback {
    /**
     * Called with the server's ads on success; onError is called instead on failure.
     */
    void onAdsLoaded(List<AdConfig> ads);

    void onError(int code, String msg);
}
