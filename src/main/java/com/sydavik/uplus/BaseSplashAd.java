package com.sydavik.uplus;

import android.app.Activity;
import android.view.ViewGroup;

import com.sydavik.uinternal.core.splash.SplashAd;

/**
 * Base of the splash loaders: a loaded ad goes back through the callback, and the manager then
 * shows it in the splash container that AdTouchContainer added to the host's parent.
 */
public abstract class BaseSplashAd extends BaseAdProvider<AdCallback> implements SplashAd, Showable {
    /**
     * Set only in the constructor; null for ads with no container.
     */
    public AdContainer container;

    public BaseSplashAd(Activity activity, AdSlotConfig config, AdContainer container, AdCallback callback) {
        super(activity, config, callback);
        this.container = container;
    }

    /** The container the ad view goes into, or null when the ad has none (dialog use). */
    public ViewGroup getSplashContainer() {
        // A container of any type other than AdTouchContainer fails the cast.
        return container != null ? ((AdTouchContainer) container).getContainer() : null;
    }

    /** The host's splash parent is measured through the container spread over it. */
    public ViewGroup getAdContainer() {
        return getSplashContainer();
    }

    public int getAdType() {
        // 0 without a config.
        return config != null ? config.adType : 0;
    }

    /** Extra data handed to render plug-ins; none by default. */
    public Object getAdData() {
        return null;
    }

    /** The platform's own ad object, if any. */
    public Object getAdObject() {
        return null;
    }
}
