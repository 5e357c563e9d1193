/* Stand-in for Sigmob's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.sigmob.windad;

import android.content.Context;

/** The SDK itself. */
public class WindAds {
    private static final WindAds SHARED = new WindAds();

    public static WindAds sharedAds() {
        return SHARED;
    }

    /** Starts the SDK; false when the app id or key is missing. */
    public boolean startWithOptions(Context context, WindAdOptions options) {
        if (context == null || options == null || options.appId == null || options.appKey == null) return false;
        return true;
    }
}
