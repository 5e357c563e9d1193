package com.sydavik.uplus;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sydavik.uinternal.core.nativ.NativeExpressAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the ad server's own ads for a slot (NativeAdRequest) and hands them to the listener as
 * native express ads: render() builds the ad's image view, registered for show and click.
 */
public class ExpressAdLoader implements NativeAdCallback {
    public final Activity activity;
    public final AdSlotConfig config;
    public final ExpressAdLoaderListener listener;
    public final List<ExpressAd> ads = new ArrayList<>();

    public ExpressAdLoader(Activity activity, AdSlotConfig config, ExpressAdLoaderListener listener) {
        this.activity = activity;
        this.config = config;
        this.listener = listener;
    }

    public void load() {
        new NativeAdRequest(activity, config, this).load();
    }

    /**
     * Matches by reference, not equals, and returns null for an ad this loader did not wrap. This
     * class never removes entries from ads, so each load lengthens the search.
     */
    public final ExpressAd find(ExtendedNativeAd ad) {
        for (ExpressAd expressAd : ads) {
            if (expressAd.nativeAd == ad) {
                return expressAd;
            }
        }
        return null;
    }

    @Override
    public void onAdsLoaded(List<ExtendedNativeAd> list) {
        // A null list counts as empty, so the listener still hears of the load, with no ads.
        List<NativeExpressAd> result = new ArrayList<>();
        for (ExtendedNativeAd ad : list != null ? list : Collections.<ExtendedNativeAd>emptyList()) {
            ExpressAd expressAd = new ExpressAd(ad);
            ads.add(expressAd);
            result.add(expressAd);
        }
        listener.onNativeExpressAdLoad(result);
    }

    /** The own ad's show event (NativeAdRequest reports it once its view is on screen). */
    @Override
    public void onAdShow(ExtendedNativeAd ad) {
        // Events for ads this loader did not wrap are dropped.
        ExpressAd expressAd = find(ad);
        if (expressAd != null) {
            listener.onAdShow(expressAd);
        }
    }

    @Override
    public void onAdClicked(ExtendedNativeAd ad, View view) {
        ExpressAd expressAd = find(ad);
        if (expressAd != null) {
            listener.onAdClicked(expressAd, view);
        }
    }

    @Override
    public void onError(int code, String message) {
        // The error carries the slot's adType, not the ad's own.
        listener.onError(config.adType, code, message);
    }

    public class ExpressAd implements NativeExpressAd {
        public final ExtendedNativeAd nativeAd;
        public FrameLayout view;

        public ExpressAd(ExtendedNativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        /** An ad without an image cannot be drawn and reports a render failure. */
        @Override
        public void render() {
            String imageUrl = nativeAd.getImageUrl();
            if (imageUrl == null || imageUrl.isEmpty()) {
                listener.onRenderFail(this);
                return;
            }
            // view stays null until a render gets this far, so getNativeExpressView returns null
            // before that and after a failed render.
            view = new FrameLayout(activity);
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setAdjustViewBounds(true);
            view.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageRequest request = ImageRequest.create();
            request.url = imageUrl;
            // The image loads in the background, so success is reported before the bitmap arrives.
            // The cast below needs every ad from NativeAdRequest to be a
            // NativeAdRequest.ClickHandler; any other ad throws ClassCastException.
            request.load(image);
            ((NativeAdRequest.ClickHandler) nativeAd).registerViews(view, Collections.<View>singletonList(image));
            listener.onRenderSuccess(this);
        }

        @Override
        public View getNativeExpressView() {
            return view;
        }

        @Override
        public void destroy() {
            // destroy uses the same ClickHandler cast as render.
            AdUtils.removeFromParent(view);
            ((NativeAdRequest.ClickHandler) nativeAd).destroy();
        }
    }
}
