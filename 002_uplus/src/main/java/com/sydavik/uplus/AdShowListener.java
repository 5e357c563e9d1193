package com.sydavik.uplus;

import android.app.Activity;

import com.sydavik.uinternal.core.interstitial.InterstitialAd;
import com.sydavik.uinternal.core.interstitial.InterstitialAdListener;

import java.lang.ref.WeakReference;

/** The listener of a scheduled ad: shows it on the current activity as soon as it is loaded. */
public class AdShowListener implements InterstitialAdListener {

    @Override
    public void onInterstitialAdLoad(InterstitialAd ad) {
        ActivityTracker tracker = AdManager.getInstance().activityCallbacks;
        WeakReference<Activity> ref = tracker != null ? tracker.currentActivity : null;
        Activity activity = ref != null ? ref.get() : null;
        if (ad != null && activity != null && !activity.isFinishing()) {
            ad.show(activity);
        }
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onError(int type, int code, String message) {
    }
}
