/* Stand-in for Sigmob's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.sigmob.windad;

/** The app id and key the SDK starts with. */
public class WindAdOptions {
    final String appId;
    final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
