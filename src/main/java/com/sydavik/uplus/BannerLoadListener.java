package com.sydavik.uplus;

import android.view.View;

import com.sydavik.uinternal.core.UBaseListener;
import com.sydavik.uinternal.core.banner.BannerAd;

/** What a banner reports to its loading task (BannerAdManager.BannerLoadTask). */
public interface BannerLoadListener extends UBaseListener {
    void onAdLoaded(BannerAd ad);

    void onAdClick(View view);

    /**
     * Called when the platform reports the banner as shown; it feeds show stats.
     */
    void reportShow();
}
