/* Stand-in for Baidu's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** The SDK's start-up settings; init() starts the SDK with the app id. */
public class BDAdConfig {
    /** The app id the SDK was started with, null before init(). */
    static String startedAppsid;

    private final String appsid;

    private BDAdConfig(String appsid) {
        this.appsid = appsid;
    }

    public void init() {
        if (appsid == null || appsid.isEmpty()) throw new IllegalArgumentException("appsid missing");
        startedAppsid = appsid;
    }

    public static class Builder {
        private String appsid;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}
