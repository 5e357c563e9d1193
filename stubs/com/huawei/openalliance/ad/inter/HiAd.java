/* Stand-in for Huawei's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.huawei.openalliance.ad.inter;

import android.content.Context;

/** The SDK itself; the first getInstance starts it. */
public class HiAd {
    private static HiAd instance;
    private final Context context;

    private HiAd(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized HiAd getInstance(Context context) {
        if (instance == null) instance = new HiAd(context);
        return instance;
    }
}
