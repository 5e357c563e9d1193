package com.sydavik.uplus;

import java.util.List;

/**
 * Result of a native ad request: the ads the server answered, or an error.
 */
public interface AdLoadCallback2 {
    void onAdsLoaded(List<AdConfig> ads);

    void onError2(int code, String msg);
}
