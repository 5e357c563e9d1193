package com.sydavik.uinternal.core.interstitial;

import android.app.Activity;

/**
 * Loaded interstitial ad, shown over the given Activity.
 */
public interface InterstitialAd {
    /**
     * The ad is shown over the activity given here.
     */
    void show(Activity activity);
}
