package com.sydavik.uplus;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * The ad server's own splash: the slot's first own ad (NativeAdRequest) drawn as a full-size image
 * with a skip label counting down from 5 seconds. Its show and click come from the own ad's view
 * registration; a click opens the ad's landing page or download.
 */
public class OwnSplashAdapter extends BaseBannerAd implements NativeAdCallback, ImageRequest.LoadCallback, View.OnClickListener {
    public NativeAdRequest.ClickHandler nativeAd;
    public FrameLayout adView;

    public OwnSplashAdapter(Activity activity, AdSlotConfig config, AdContainer container, AdCallback callback) {
        super(activity, config, container, callback);
    }

    public void loadSplash() {
        new NativeAdRequest(activity, config, this).load();
    }

    @Override
    public void onAdsLoaded(List<ExtendedNativeAd> ads) {
        // An ad with no image URL counts as no ad, because this splash draws nothing but the
        // image. Such ads are reported under platform 1 with -1005003001.
        if (ads == null || ads.isEmpty() || ads.get(0).getImageUrl() == null) {
            if (listener != null) {
                listener.onError(1, -1005003001, "ads is empty");
            }
            return;
        }
        // Only the first ad is used. The cast throws if it is not a NativeAdRequest.ClickHandler.
        nativeAd = (NativeAdRequest.ClickHandler) ads.get(0);
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /** Built once: the image, registered with the own ad, and the countdown once it is attached. */
    @Override
    public View createView() {
        // Returns null until an ad has loaded. After that, every call returns the same view.
        if (adView == null && nativeAd != null) {
            adView = new FrameLayout(activity);
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adView.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageRequest request = ImageRequest.create();
            request.url = nativeAd.getImageUrl();
            request.load(image, this);
            nativeAd.registerViews(adView, Collections.<View>singletonList(image));
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    onViewAttached();
                    TextView skip = getTextView();
                    // A set tag means the countdown has started, so attaching the view again does
                    // not start a second one.
                    if (skip != null && skip.getTag() == null) {
                        // CountdownTask reads the remaining seconds from the tag.
                        skip.setText(AdUtils.skipLabel(5));
                        skip.setTag(5);
                        // The first tick runs one second after attach, on the main handler.
                        mainHandler.postDelayed(new NativeExpressAdHolder.CountdownTask(mainHandler, skip, listener), 1000L);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
        }
        return adView;
    }

    /** The own ad reports its show once its view is on screen. */
    @Override
    public void onAdShow(ExtendedNativeAd ad) {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdClicked(ExtendedNativeAd ad, View view) {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            // Errors from the own-ad request are reported under platform 1.
            listener.onError(1, code, message);
        }
    }

    /** The skip label. */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public Object getAdObject() {
        return nativeAd;
    }
}
