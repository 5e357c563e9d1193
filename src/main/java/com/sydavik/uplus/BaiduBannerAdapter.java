/*
 * Shows a banner through the Baidu ads SDK. loadBanner initialises the SDK with the slot's app id,
 * creates an AdView for the slot id, sets a listener on it and binds the view through the base
 * class. The inner listener passes the SDK's ready, show, click, failure and close events on to
 * the adapter's listener, each only when that listener is non-null, checked through the static
 * accessors. For close events the listener must be a BannerAdManager.BannerLoadTask, because it is
 * cast to one.
 */
package com.sydavik.uplus;

import android.app.Activity;
import android.view.View;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.sydavik.uinternal.core.UBaseListener;

import org.json.JSONObject;

public class BaiduBannerAdapter extends BannerAdBase {
    public AdView adView;

    public static UBaseListener readyListener(BaiduBannerAdapter adapter) {
        return adapter.listener;  // 用于AdViewListener onAdReady
    }

    public static UBaseListener showListener(BaiduBannerAdapter adapter) {
        return adapter.listener;  // 用于AdViewListener onAdShow
    }

    public static UBaseListener clickListener(BaiduBannerAdapter adapter) {
        return adapter.listener;  // 用于AdViewListener onAdClick
    }

    public static UBaseListener failedListener(BaiduBannerAdapter adapter) {
        return adapter.listener;  // 用于AdViewListener onAdFailed
    }

    public static UBaseListener closeListener(BaiduBannerAdapter adapter) {
        return adapter.listener;  // 用于AdViewListener onAdClose
    }


    public class BaiduBannerListener implements AdViewListener {
        public BaiduBannerListener() {
        }

        /**
         * Banner rotation is not passed on.
         */
        public void onAdSwitch() {
        }

        public void onAdShow(JSONObject data) {
            if (BaiduBannerAdapter.showListener(BaiduBannerAdapter.this) != null) {
                BaiduBannerAdapter.this.listener.reportShow();
            }
        }

        public void onAdReady(AdView adView) {
            if (BaiduBannerAdapter.readyListener(BaiduBannerAdapter.this) != null) {
                BaiduBannerAdapter.this.listener.onAdLoaded(BaiduBannerAdapter.this);
            }
        }

        public void onAdFailed(String str) {
            if (BaiduBannerAdapter.failedListener(BaiduBannerAdapter.this) != null) {
                // Failures are reported with the fixed codes 8 and -1 together with the SDK's
                // message.
                BaiduBannerAdapter.this.listener.onError(8, -1, str);
            }
        }

        public void onAdClick(JSONObject data) {
            if (BaiduBannerAdapter.clickListener(BaiduBannerAdapter.this) != null) {
                // The AdView from getView is passed as the clicked view.
                BaiduBannerAdapter.this.listener.onAdClick(BaiduBannerAdapter.this.getView());
            }
        }

        public void onAdClose(JSONObject data) {
            // The listener must be a BannerAdManager.BannerLoadTask here, because it is cast to
            // call onAdClosed.
            if (BaiduBannerAdapter.closeListener(BaiduBannerAdapter.this) != null) {
                ((BannerAdManager.BannerLoadTask) BaiduBannerAdapter.this.listener).onAdClosed();
            }
        }
    }


    public BaiduBannerAdapter(Activity activity, AdSlotConfig adSlotConfig, BannerContainerHolder holder, BannerLoadListener listener) {
        super(activity, adSlotConfig, holder, listener);
    }

    @Override
    public void loadBanner() {
        // SDK initialisation runs on every load, before the AdView is created.
        AdSdkInitializer.initBaidu(this.activity, this.config.appId);
        adView = new AdView(this.activity, this.config.slotId);
        adView.setListener(new BaiduBannerListener());
        this.bindView();
    }

    @Override
    public View getView() {
        return this.adView;
    }


    @Override
    public void destroy() {
        super.destroy();
        if (adView != null) {
            adView.destroy();
        }
    }
}
