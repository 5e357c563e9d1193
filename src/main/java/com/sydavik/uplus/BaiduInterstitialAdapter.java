/*
 * Shows a full-screen interstitial through the Baidu ads SDK. loadAd initialises the SDK with the
 * slot's app id, creates an InterstitialAd for the slot id, sets a listener and starts loading.
 * show displays the ad after it loads. The inner listener passes ready, present, click, dismiss
 * and failure on to the adapter's listener. For every event except failure it casts that listener
 * to InterstitialAdManager.InterstitialListener, so the listener must be of that type.
 */
package com.sydavik.uplus;

import android.app.Activity;

import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAdListener;
import com.sydavik.uinternal.core.UBaseListener;

public class BaiduInterstitialAdapter extends BaseInterstitialAd {
    public InterstitialAd interstitialAd;

    public static UBaseListener readyListener(BaiduInterstitialAdapter adapter) {
        return adapter.listener;  // 用于InterstitialAdListener onAdReady
    }

    public static UBaseListener presentListener(BaiduInterstitialAdapter adapter) {
        return adapter.listener;  // 用于InterstitialAdListener onAdPresent
    }

    public static UBaseListener clickListener(BaiduInterstitialAdapter adapter) {
        return adapter.listener;  // 用于InterstitialAdListener onAdClick
    }

    public static UBaseListener dismissListener(BaiduInterstitialAdapter adapter) {
        return adapter.listener;  // 用于InterstitialAdListener onAdDismissed
    }

    public static UBaseListener failedListener(BaiduInterstitialAdapter adapter) {
        return adapter.listener;  // 用于InterstitialAdListener onAdFailed
    }


    public class BaiduInterstitialListener implements InterstitialAdListener {
        public BaiduInterstitialListener() {
        }

        public void onAdReady() {
            // Ready means the ad has loaded; this adapter itself is passed as the loaded ad.
            if (BaiduInterstitialAdapter.readyListener(BaiduInterstitialAdapter.this) != null) {
                ((InterstitialAdManager.InterstitialListener) BaiduInterstitialAdapter.this.listener).onAdLoaded(BaiduInterstitialAdapter.this);
            }
        }

        public void onAdPresent() {
            if (BaiduInterstitialAdapter.presentListener(BaiduInterstitialAdapter.this) != null) {
                ((InterstitialAdManager.InterstitialListener) BaiduInterstitialAdapter.this.listener).onAdShow();
            }
        }

        public void onAdClick(InterstitialAd interstitialAd) {
            if (BaiduInterstitialAdapter.clickListener(BaiduInterstitialAdapter.this) != null) {
                ((InterstitialAdManager.InterstitialListener) BaiduInterstitialAdapter.this.listener).onAdClicked();
            }
        }

        public void onAdDismissed() {
            if (BaiduInterstitialAdapter.dismissListener(BaiduInterstitialAdapter.this) != null) {
                ((InterstitialAdManager.InterstitialListener) BaiduInterstitialAdapter.this.listener).onAdClosed();
            }
        }

        public void onAdFailed(String str) {
            // Failures use the same fixed codes 8 and -1 as the banner adapter, together with the
            // SDK's message.
            if (BaiduInterstitialAdapter.failedListener(BaiduInterstitialAdapter.this) != null) {
                BaiduInterstitialAdapter.this.listener.onError(8, -1, str);
            }
        }
    }

    public BaiduInterstitialAdapter(Activity activity, AdSlotConfig adSlotConfig, AdLoadListener listener) {
        super(activity, adSlotConfig, listener);
    }


    /**
     * Each call builds a new InterstitialAd and stores it in the field, replacing the previous
     * reference.
     */
    public void loadAd() {
        AdSdkInitializer.initBaidu(this.activity, this.config.appId);
        this.interstitialAd = new InterstitialAd(this.activity, this.config.slotId);
        this.interstitialAd.setListener(new BaiduInterstitialListener());
        this.interstitialAd.loadAd();
    }

    /**
     * Does nothing until loadAd has created the ad; the SDK's showAd takes no activity.
     */
    public void show(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showAd();
        }
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
