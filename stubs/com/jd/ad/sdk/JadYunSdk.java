/* Stand-in for JD's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.jd.ad.sdk;

import android.app.Application;

/** Starts the SDK; it asks the app's controller for the OAID. */
public class JadYunSdk {
    static JadYunSdkConfig config;
    static String oaid;

    public static void init(Application application, JadYunSdkConfig sdkConfig) {
        if (application == null || sdkConfig == null || sdkConfig.appId == null) {
            throw new IllegalArgumentException("application and app id are required");
        }
        config = sdkConfig;
        oaid = sdkConfig.customController != null ? sdkConfig.customController.getOaid() : null;
    }
}
