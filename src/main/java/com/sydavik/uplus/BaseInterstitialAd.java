package com.sydavik.uplus;

import android.app.Activity;

import com.sydavik.uinternal.core.interstitial.InterstitialAd;

/**
 * Base of the interstitial loaders: load results and show/click/close go to the listener, which
 * is an InterstitialAdManager.InterstitialListener.
 */
public abstract class BaseInterstitialAd extends BaseAdProvider<AdLoadListener> implements InterstitialAd {

    public BaseInterstitialAd(Activity activity, AdSlotConfig config, AdLoadListener listener) {
        super(activity, config, listener);
    }

    /** Removes the ad from the screen and frees it. */
    public abstract void destroy();
}
