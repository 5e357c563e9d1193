package com.sydavik.uplus;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Relays native ad load, click, error and show events to an OwnBannerAdapter, and drops them once
 * the activity has been collected or no listener is set.
 */
public class AdEventRelay implements BaseAdCallback, NativeAdCallback {
    public WeakReference<Activity> activityRef;
    public NativeAdRequest adLoader;
    public ExtendedNativeAd adData;
    public AdRelayListener listener;

    public AdEventRelay(Activity activity, AdSlotConfig config, AdRelayListener listener) {
        this.activityRef = new WeakReference<Activity>(activity);
        // The request gets this relay as its callback, so every event comes back through the
        // methods below.
        this.adLoader = new NativeAdRequest(activity, config, this);
        this.listener = listener;
    }

    public final Activity getActivity() {
        return this.activityRef.get();
    }

    @Override
    public void onError(int code, String message) {
        if (this.listener == null || this.getActivity() == null) {
            return;
        }

        // The cast assumes the listener is always an OwnBannerAdapter.Listener, and any other
        // AdRelayListener throws ClassCastException.
        OwnBannerAdapter owner = ((OwnBannerAdapter.Listener) this.listener).owner;
        if (OwnBannerAdapter.getErrorListener(owner) == null) {
            return;
        }
        owner.bannerListener.onError(1, code, message);
    }

    @Override
    public void onAdsLoaded(List<ExtendedNativeAd> ads) {
        // This keeps only the first ad and runs before the null checks, so adData is set even when
        // the event is dropped; an empty list throws.
        this.adData = ads.get(0);
        if (this.listener == null || this.getActivity() == null) {
            return;
        }

        OwnBannerAdapter owner = ((OwnBannerAdapter.Listener) this.listener).owner;
        // The owner must have adRelay set before notifyLoaded, so the loaded callback can reach
        // this relay.
        owner.adRelay = this;
        owner.notifyLoaded();
    }

    @Override
    public void onAdClicked(ExtendedNativeAd ad, View view) {
        if (this.listener == null || this.getActivity() == null) {
            return;
        }
        OwnBannerAdapter owner = ((OwnBannerAdapter.Listener) this.listener).owner;
        if (OwnBannerAdapter.getClickListener(owner) == null) {
            return;
        }
        owner.bannerListener.onAdClick(view);
    }

    @Override
    public void onAdShow(ExtendedNativeAd ad) {
        if (this.listener == null || this.getActivity() == null) {
            return;
        }

        OwnBannerAdapter owner = ((OwnBannerAdapter.Listener) this.listener).owner;
        if (OwnBannerAdapter.getShowListener(owner) == null) {
            return;
        }

        // Despite the method name, the own ad calls this when it is shown.
        owner.bannerListener.reportShow();
    }
}
