package com.sydavik.uplus;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Collections;

/**
 * Own banner from the ad server (platform 1): AdEventRelay fetches the native ad, its image is
 * drawn through ImageLoadTask, and the ad reports show and click back through the relay.
 */
public class OwnBannerAdapter extends BannerAdBase {
    public AdEventRelay adRelay;
    public FrameLayout bannerView;

    /** The relay's view of its banner. */
    public static class Listener implements AdRelayListener {
        public OwnBannerAdapter owner;

        public Listener(OwnBannerAdapter owner) {
            this.owner = owner;
        }
    }

    public OwnBannerAdapter(Activity activity, AdSlotConfig config, BannerContainerHolder holder, BannerLoadListener listener) {
        super(activity, config, holder, listener);
    }

    /**
     * All three accessors return the same bannerListener.
     */
    public static BannerLoadListener getErrorListener(OwnBannerAdapter adapter) {
        return adapter.bannerListener;
    }

    public static BannerLoadListener getClickListener(OwnBannerAdapter adapter) {
        return adapter.bannerListener;
    }

    public static BannerLoadListener getShowListener(OwnBannerAdapter adapter) {
        return adapter.bannerListener;
    }

    @Override
    public void loadBanner() {
        // Each call makes a new relay and Listener, and the relay's own loader does the fetch.
        new AdEventRelay(activity, config, new Listener(this)).adLoader.load();
    }

    /** The ad's image in a frame, built once the ad has arrived; the image takes the clicks. */
    @Override
    public View getView() {
        // Built once and cached. Returns null until the relay holds ad data, and later calls
        // return the same frame.
        if (bannerView == null && adRelay != null && adRelay.adData != null) {
            ExtendedNativeAd ad = adRelay.adData;
            bannerView = new FrameLayout(activity);
            ImageView image = new ImageView(activity);
            image.setAdjustViewBounds(true);
            bannerView.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            ImageRequest request = ImageRequest.create();
            request.url = ad.getImageUrl();
            // Only the primary image URL is drawn. Only the image, not the frame, is registered as
            // a clickable view.
            request.load(image);
            ((NativeAdRequest.ClickHandler) ad).registerViews(bannerView, Collections.<View>singletonList(image));
        }
        return bannerView;
    }
}
