/*
 * Loads a splash ad through the JD ad SDK into a BaseAdView slot and passes its callbacks to the
 * listener under platform code 14. loadAd initialises the SDK, sizes the request from the
 * container's current size in dp and starts the load. The view is set, and onAdLoaded fires, only
 * on render success, not on load success. Load and render failures both pass on the SDK's code
 * with the shared no-match message.
 */
package com.sydavik.uplus;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JdSplashAdapter extends BaseAdView {

    /**
     * Set by loadAd and returned by getAdObject; null before loadAd.
     */
    public JadSplash jadSplash;
    /**
     * Create a splash adapter.
     *
     * @param activity    Activity context.
     * @param slot        Slot configuration.
     * @param bindingView Slot view.
     * @param listener    Callback listener.
     */
    public JdSplashAdapter(Activity activity, AdSlotConfig slot, AdContainer bindingView, AdCallback listener){
        super(activity, slot, bindingView, listener);
    }
    @Override
    public int getErrorCode() {
        // Platform code, the same value used as the error type in every callback below.
        return 14;
    }

    public void loadAd() {
        AdSdkInitializer.initJadYun(activity, config.appId);
        JadPlacementParams.Builder builder = new JadPlacementParams.Builder()
                .setPlacementId(config.placementId);
        // Pixels to dp, rounded: 1080 px at density 3.0 gives 360 + 0.5, truncated to 360. A
        // container that has not been laid out yet gives 0.
        int width = (int)((getAdContainer().getWidth() / activity.getResources().getDisplayMetrics().density) + 0.5f);
        int height = (int)((getAdContainer().getHeight() / activity.getResources().getDisplayMetrics().density) + 0.5f);
        JadPlacementParams params = builder.setSize(width, height)
                .setSupportDeepLink(true)
                .setTolerateTime(config.timeout)
                .setSkipTime(5)
                .build();

        jadSplash = new JadSplash(activity, params, new JdSplashListener());
        jadSplash.loadAd();
    }

    @Override
    public Object getAdObject() {
        return jadSplash;
    }

    public class JdSplashListener implements JadListener{

        @Override
        public void onAdLoadSuccess() {

        }

        @Override
        public void onAdLoadFailed(int i, String s) {
            if(listener != null){
                // The SDK's code is kept, but its message is replaced by the shared no-match
                // message.
                listener.onError(14, i, ErrorCode.SDK_NO_AD_MATCH.message);
            }
        }

        /**
         * Ignores the render if the activity is finishing or no view was given. listener is not
         * null-checked here, unlike the other callbacks.
         */
        @Override
        public void onAdRenderSuccess(View view) {
            if (!activity.isFinishing() && view != null) {
                setView(view);
                listener.onAdLoaded(JdSplashAdapter.this);
            }
        }

        @Override
        public void onAdRenderFailed(int i, String s) {
            if(listener != null){
                listener.onError(14, i, ErrorCode.SDK_NO_AD_MATCH.message);
            }
        }

        @Override
        public void onAdExposure() {
            if(listener != null){
                listener.onAdShow();
            }
        }

        @Override
        public void onAdDismissed() {
            if(listener != null){
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdClicked() {
            if(listener != null){
                listener.onAdClicked();
            }
        }
    }
}
