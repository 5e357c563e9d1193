package com.sydavik.uplus;

import android.app.Activity;
import android.view.View;

/**
 * Splash slot of platform 8. This build carries no splash SDK for that platform, so the load
 * reports an error and the manager falls back to the next slot.
 */
public class BaiduSplashAdapter extends BaseOverlayAd {

    public BaiduSplashAdapter(Activity activity, AdSlotConfig config, AdContainer container, AdCallback callback) {
        super(activity, config, container, callback);
    }

    public void loadAd() {
        // Reports the missing SDK straight away. No view is ever made, which is why createView
        // returns null.
        reportNoSdk(8, -1005005002);
    }

    @Override
    public View createView() {
        return null;
    }
}
