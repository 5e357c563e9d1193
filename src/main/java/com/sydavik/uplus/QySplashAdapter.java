package com.sydavik.uplus;

import android.app.Activity;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQySplash;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QySdk;

/**
 * Splash adapter that loads through QySdk and forwards load, show, click and close events to
 * the listener using platform code 13.
 */
public class QySplashAdapter extends BaseAdView {
    public IQySplash splashAd;
    /**
     * Create a splash adapter.
     *
     * @param activity    Activity context.
     * @param slot        Slot configuration.
     * @param bindingView Slot view.
     * @param listener    Callback listener.
     */
    public QySplashAdapter(Activity activity, AdSlotConfig slot, AdContainer bindingView, AdCallback listener) {
        super(activity, slot, bindingView, listener);
    }
    @Override
    public int getErrorCode() {
        return 13;
    }

    /**
     * Initializes the SDK before every load, then requests a splash with the configured placement
     * and timeout; the timeout is narrowed from its stored type to int.
     */
    public void loadAd() {
        AdSdkInitializer.initQy(activity, config.appId, config.appKey);
        QyAdSlot slot = QyAdSlot.newQyAdSlot()
                .codeId(config.placementId)
                .timeout((int)config.timeout).build();
        QySdk.getAdClient().createAdNative(activity).loadSplashAd(slot, new SplashLoadListener());
    }

    @Override
    public Object getAdObject() {
        return splashAd;
    }

    public class SplashLoadListener implements IQYNative.SplashAdListener{

        @Override
        public void onError(int i) {
            if(listener != null){
                listener.onError(13, i, ErrorCode.SDK_NO_AD_MATCH.message);
            }
        }

        @Override
        public void onSplashAdLoad(IQySplash iQySplash) {
            // Stored before the listener check so getAdObject returns the ad even when no listener
            // is attached.
            splashAd = iQySplash;
            if(listener != null) {
                setView(iQySplash != null ? iQySplash.getSplashView() : null);
                listener.onAdLoaded(QySplashAdapter.this);
                // Interaction events are wired only when a listener exists; a null iQySplash
                // reaching here would throw after onAdLoaded.
                iQySplash.setSplashInteractionListener(new SplashInteractionListener());
            }
        }

        @Override
        public void onTimeout() {
            // Timeouts are reported with the SDK timeout code rather than the no-match code used
            // by onError.
            if(listener != null) {
                listener.onError(13, ErrorCode.SDK_REQUEST_TIME_OUT.code, ErrorCode.SDK_REQUEST_TIME_OUT.message);
            }
        }
    }

    public class SplashInteractionListener implements IQySplash.IAdInteractionListener {

        @Override
        public void onAdShow() {
            if(listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            if(listener != null) {
                listener.onAdClicked();
            }
        }

        /**
         * Skip and natural countdown end both map to onAdClosed, so callers cannot tell them
         * apart.
         */
        @Override
        public void onAdSkip() {
            if(listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdTimeOver() {
            if(listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
