package com.sydavik.uinternal.core.banner;

import android.view.View;

import com.sydavik.uinternal.core.UBaseListener;

/**
 * Callbacks for a banner ad; onBannerAdLoad hands over the banner that is shown.
 */
public interface BannerAdListener extends UBaseListener {
    void onBannerAdLoad(BannerAd ad);

    void onAdShow();

    /**
     * view is the clicked view as the plug-in hands it.
     */
    void onAdClicked(View view);
}
