/* Stand-in for JD's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.jd.ad.sdk;

import android.app.Application;

/** Starts the SDK; it needs the app id. */
public class JadYunSdk {
    public static void init(Application application, JadYunSdkConfig sdkConfig) {
        if (application == null || sdkConfig == null || sdkConfig.appId == null) {
            throw new IllegalArgumentException("application and app id are required");
        }
    }
}
