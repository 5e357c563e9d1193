package com.sydavik.uinternal.core.interstitial;

import com.sydavik.uinternal.core.UBaseListener;

/**
 * Callbacks for an interstitial ad; onInterstitialAdLoad hands over the ad to show.
 */
public interface InterstitialAdListener extends UBaseListener {
    void onInterstitialAdLoad(InterstitialAd ad);

    void onAdShow();

    void onAdClicked();

    /**
     * Load hands the ad over; show, click and close follow as it is used.
     */
    void onAdClosed();
}
