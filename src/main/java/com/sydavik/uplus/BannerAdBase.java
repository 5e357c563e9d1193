package com.sydavik.uplus;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sydavik.uinternal.core.banner.BannerAd;

/**
 * One platform's banner in a BannerAdManager group. The loading task comes in as the listener
 * (the adapters also reach it as bannerListener); the holder gives the container
 * that the banner is shown in.
 */
public abstract class BannerAdBase extends BaseAdProvider<BannerLoadListener> implements BannerAd {
    /**
     * The same object as listener, kept under the banner-specific type.
     */
    public BannerLoadListener bannerListener;
    public BannerContainerHolder holder;

    public BannerAdBase(Activity activity, AdSlotConfig config, BannerContainerHolder holder, BannerLoadListener listener) {
        super(activity, config, listener);
        this.holder = holder;
        this.bannerListener = listener;
    }

    public abstract View getView();

    public abstract void loadBanner();

    /** Puts the banner's view into the request's container, unless it is already shown. */
    public void bindView() {
        View view = getView();
        // Only a BannerTouchRecorder holder supplies a container. Any other holder leaves the view
        // unbound.
        ViewGroup container = holder instanceof BannerTouchRecorder ? ((BannerTouchRecorder) holder).getContainer() : null;
        // The parent check stops a second bindView (for example from track after loadBanner) from
        // adding the view twice, which Android rejects with an exception.
        if (view != null && container != null && view.getParent() == null) {
            container.addView(view);
        }
    }

    /** Called when this banner is the one handed to the caller. */
    public void track() {
        bindView();
    }

    public void notifyLoaded() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /** Takes the banner's view out of its container. */
    @Override
    public void destroy() {
        View view = getView();
        // Works for any parent, not just the holder's container. A view with no parent is left
        // alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
