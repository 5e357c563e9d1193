package com.sydavik.uplus;

import android.app.Activity;
import android.view.View;

import com.sydavik.uinternal.core.nativ.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a slot's own native ads through NativeAdRequest and hands the ads, their show, click and
 * errors on to a NativeAdLoaderListener.
 */
public class NativeAdLoader implements NativeAdCallback {
    public NativeAdRequest request;
    public NativeAdLoaderListener listener;

    public NativeAdLoader(Activity activity, AdSlotConfig config, NativeAdLoaderListener listener) {
        this.listener = listener;
        // The request keeps only the activity's application context and reports back to this
        // loader.
        this.request = new NativeAdRequest(activity, config, this);
    }

    public void load() {
        request.load();
    }

    @Override
    public void onAdsLoaded(List<ExtendedNativeAd> ads) {
        if (listener != null) {
            // The list is copied into a List<NativeAd>, with the same ad objects in the same
            // order.
            listener.onNativeAdsLoad(new ArrayList<NativeAd>(ads));
        }
    }

    /** Called when the ad's view is shown. */
    @Override
    public void onAdShow(ExtendedNativeAd ad) {
        if (listener != null) {
            listener.onNativeAdShow(ad);
        }
    }

    @Override
    public void onAdClicked(ExtendedNativeAd ad, View view) {
        if (listener != null) {
            listener.onNativeAdClicked(ad, view);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            // The first argument is always 1 here.
            listener.onError(1, code, message);
        }
    }
}
