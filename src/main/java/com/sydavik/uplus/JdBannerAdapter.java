/*
 * Wraps the JD ad SDK's banner as a BannerAdBase. loadBanner initializes the SDK, sizes the slot
 * and starts a load, and the inner listener turns SDK callbacks into calls on the shared banner
 * listener, tagging every error with SDK type 14. The rendered view is available only after
 * onAdRenderSuccess stores it and calls notifyLoaded. getView then hands it out and records the
 * weak reference that later click reports use.
 */
package com.sydavik.uplus;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.ref.WeakReference;

public class JdBannerAdapter extends BannerAdBase {

    public JadBanner banner;
    public View adView;
    public WeakReference<View> adViewRef;

    public JdBannerAdapter(Activity activity, AdSlotConfig config, BannerContainerHolder holder, BannerLoadListener listener) {
        super(activity, config, holder, listener);
    }

    @Override
    public void destroy() {
        super.destroy();
        // banner is set only by loadBanner, so destroying before a load skips the SDK release.
        if (banner != null) {
            banner.destroy();
        }
    }

    @Override
    public void loadBanner() {
        AdSdkInitializer.initJadYun(activity, config.appId);
        // Height-to-width ratio of the creative; for example, a 640x100 image gives 0.15625.
        float ratio = 1.0f * config.imageHeight / config.imageWidth;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Without a configured size, fill the screen width and keep the image's aspect ratio
        float width = config.viewWidth > 0 ? config.viewWidth : dm.widthPixels / dm.density;
        // Sizes are in dp. On a 1080 px wide screen at density 3 with no configured size, width is
        // 360 and height is 360 × 0.15625 = 56.25.
        float height = config.viewHeight > 0 ? config.viewHeight : width * ratio;
        JadPlacementParams adSlot = new JadPlacementParams.Builder()
                .setPlacementId(config.placementId)
                .setSize(width, height)
                .setSupportDeepLink(true)
                .setCloseHide(false)
                .build();
        banner = new JadBanner(activity, adSlot, new JdBannerListener());
        banner.loadAd();
    }

    @Override
    public View getView() {
        adViewRef = new WeakReference<>(adView);
        return adView;
    }

    public class JdBannerListener implements JadListener {
        @Override
        public void onAdClicked() {
            if (bannerListener != null) {
                // adViewRef is set only by getView, so a click before the view was fetched reports
                // null.
                bannerListener.onAdClick(adViewRef != null ? adViewRef.get() : null);
            }
        }

        @Override
        public void onAdExposure() {
            if (bannerListener != null) {
                bannerListener.reportShow();
            }
        }

        @Override
        public void onAdDismissed() {
            // The close is reported through BannerAdManager.BannerLoadTask, so the banner listener
            // must be of that type here.
            if (bannerListener != null) {
                ((BannerAdManager.BannerLoadTask) bannerListener).onAdClosed();
            }
        }

        @Override
        public void onAdLoadSuccess() {
            //广告加载成功回调
        }

        @Override
        public void onAdLoadFailed(int errCode, String errMsg) {
            if (bannerListener != null) {
                // The SDK's own message is dropped; the generic no-match message goes out with the
                // SDK's error code.
                bannerListener.onError(14, errCode, ErrorCode.SDK_NO_AD_MATCH.message);
            }
        }

        @Override
        public void onAdRenderSuccess(View view) {
            if (view == null) {
                if (listener != null) {
                    listener.onError(14, -1003006001, "ads is empty");
                }
            } else {
                // Stored before notifyLoaded so the view is ready for getView once loading is
                // reported.
                adView = view;
                notifyLoaded();
            }
        }

        @Override
        public void onAdRenderFailed(int errCode, String errMsg) {
            if (bannerListener != null) {
                bannerListener.onError(14, errCode, ErrorCode.SDK_NO_AD_MATCH.message);
            }
        }
    }
}
