package com.sydavik.uplus;

import android.app.Activity;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.listeners.AdActionListener;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.huawei.openalliance.ad.views.PPSSplashView;
import com.sydavik.uinternal.core.UBaseListener;

import java.util.ArrayList;
import java.util.List;

public class HuaweiSplashAdapter extends BaseAdView {

    public PPSSplashView splashView;

    public HuaweiSplashAdapter(Activity activity, AdSlotConfig config, AdContainer container, AdCallback callback) {
        super(activity, config, container, callback);
    }

    @Override
    public Object getAdObject() {
        return splashView;
    }

    public void loadAd() {
        AdSdkInitializer.initHiAd(activity);
        List adIds = new ArrayList(1);
        adIds.add(config.adId);
        AdSlotParam.Builder builder = new AdSlotParam.Builder();
        // Orientation 1 stays 1; every other value becomes 0.
        builder.setAdIds(adIds).setDeviceType(4).setTest(false).setOrientation(config.orientation != 1 ? 0 : 1);

        splashView = new PPSSplashView(activity);
        splashView.setAdSlotParam(builder.build());
        // These are two separate listener objects. Both read the adapter's listener and hold no
        // state of their own.
        splashView.setAdActionListener(new SplashAdListener());
        splashView.setAdListener(new SplashAdListener());
        splashView.loadAd();
    }

    public class SplashAdListener implements AdActionListener, AdListener {

        @Override
        public void onAdClick() {
            // All five getters return the same field, so every event is dropped while listener is
            // null.
            if (null != getClickListener(HuaweiSplashAdapter.this)) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdDismissed() {
            if (null != getCloseListener(HuaweiSplashAdapter.this)) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdFailedToLoad(int i) {
            if (null != getErrorListener(HuaweiSplashAdapter.this)) {
                listener.onError(15, i, ErrorCode.SDK_NO_AD_MATCH.message);
            }
        }

        @Override
        public void onAdLoaded() {
            if(null != getLoadListener(HuaweiSplashAdapter.this)){
                // setView runs before onAdLoaded is reported.
                setView(splashView);
                listener.onAdLoaded(HuaweiSplashAdapter.this);
            }
        }

        @Override
        public void onAdShowed() {
            if(null != getShowListener(HuaweiSplashAdapter.this)){
                listener.onAdShow();
            }
        }
    }

    /**
     * The five getters differ only in name.
     */
    public static UBaseListener getShowListener(HuaweiSplashAdapter loader) {
        return loader.listener;
    }

    public static UBaseListener getCloseListener(HuaweiSplashAdapter loader) {
        return loader.listener;
    }

    public static UBaseListener getClickListener(HuaweiSplashAdapter loader) {
        return loader.listener;
    }

    public static UBaseListener getErrorListener(HuaweiSplashAdapter loader) {
        return loader.listener;
    }

    public static UBaseListener getLoadListener(HuaweiSplashAdapter loader) {
        return loader.listener;
    }

}
