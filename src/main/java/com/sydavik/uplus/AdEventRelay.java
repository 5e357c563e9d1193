package com.sydavik.uplus;

import android.app.Activity;
import android.view.View;

import com.sydavik.uinternal.core.UBaseListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Relays native ad load, click, error and show events to a BannerAdHelper, and drops them once the
 * activity has been collected or no listener is set.
 */
public class AdEventRelay implements BaseAdCallback, NativeAdCallback {
    public WeakReference<Activity> activityRef;
    public NativeAdRequest adLoader;
    public ExtendedNativeAd adData;
    public HelperListener listener;

    public AdEventRelay(Activity activity, AdSlotConfig config, HelperListener listener) {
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

        // The cast assumes the listener is always a BannerAdHelper.Listener, and any other
        // HelperListener throws ClassCastException.
        BannerAdHelper.Listener listener = ((BannerAdHelper.Listener) this.listener);
        BannerAdHelper parent = listener.owner;
        if (BannerAdHelper.getErrorListener(parent) == null) {
            return;
        }
        ((UBaseListener) parent.listener2).onError(1, code, message);
    }

    @Override
    public void onAdsLoaded(List<ExtendedNativeAd> ads) {
        // This keeps only the first ad and runs before the null checks, so adData is set even when
        // the event is dropped; an empty list throws.
        this.adData = ads.get(0);
        if (this.listener == null || this.getActivity() == null) {
            return;
        }

        BannerAdHelper owner = ((BannerAdHelper.Listener) this.listener).owner;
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
        BannerAdHelper.Listener clickListener2 = ((BannerAdHelper.Listener) this.listener);
        BannerAdHelper clickListener3 = clickListener2.owner;
        if (BannerAdHelper.getClickListener(clickListener3) == null) {
            return;
        }
        BannerAdManager.BannerLoadTask listener2 = (BannerAdManager.BannerLoadTask) clickListener3.listener2;
        listener2.onAdClick(view);
    }

    @Override
    public void onAdShow(ExtendedNativeAd ad) {
        if (this.listener == null || this.getActivity() == null) {
            return;
        }

        BannerAdHelper.Listener showListener = ((BannerAdHelper.Listener) this.listener);
        BannerAdHelper showListener2 = showListener.owner;
        if (BannerAdHelper.getCloseListener(showListener2) == null) {
            return;
        }

        BannerAdManager.BannerLoadTask listener2 = (BannerAdManager.BannerLoadTask) showListener2.listener2;
        // Despite the method name, a show is reported only when the owner has a close listener.
        listener2.reportShow();
    }
}
