package com.sydavik.uplus;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Banner slot of a platform (Qy 13, Huawei 15) that has no banner SDK in this plug-in: it reports
 * no ad, so the group goes on to its other slots.
 */
public class BannerAdWrapper extends BannerAdBase {

    public BannerAdWrapper(Activity activity, AdSlotConfig config, BannerContainerHolder holder, BannerLoadListener listener) {
        super(activity, config, holder, listener);
    }

    @Override
    public View getView() {
        // With no view, bindView and destroy do nothing for this banner.
        return null;
    }

    /** Answers later on the main thread, as an SDK would, so the group has counted all its slots. */
    @Override
    public void loadBanner() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The slot's platform goes out as the error type, so stats name the platform
                    // that lacked an SDK.
                    listener.onError(config.platform, -1001004001, "not support sdk type");
                }
            }
        });
    }
}
