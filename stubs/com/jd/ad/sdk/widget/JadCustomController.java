/* Stand-in for JD's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.jd.ad.sdk.widget;

/** What the app tells the SDK instead of letting it read the device. */
public abstract class JadCustomController {
    public String getOaid() {
        return null;
    }
}
