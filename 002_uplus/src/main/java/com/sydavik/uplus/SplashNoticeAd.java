package com.sydavik.uplus;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Splash slot of platform 12. This build carries no splash SDK for that platform, so the load
 * reports an error and the manager falls back to the next slot.
 */
public class SplashNoticeAd extends BaseOverlayAd {

    public SplashNoticeAd(Activity activity, AdSlotConfig config, AdContainer container, AdCallback callback) {
        super(activity, config, container, callback);
    }

    /** Answers later on the main thread, as an SDK would, so the group has counted all its slots. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener3 != null) {
                    listener3.onError(12, -1005005001, "not support sdk type");
                }
            }
        });
    }

    @Override
    public View createView() {
        return null;
    }
}
