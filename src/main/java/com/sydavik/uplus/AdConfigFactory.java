package com.sydavik.uplus;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sydavik.uinternal.UNativeContext;
import com.sydavik.uinternal.UNativeManager;
import com.sydavik.uinternal.core.UBaseListener;
import com.sydavik.uinternal.core.banner.BannerAdListener;
import com.sydavik.uinternal.core.interstitial.InterstitialAdListener;
import com.sydavik.uinternal.core.notice.NoticeAdListener;
import com.sydavik.uinternal.core.rewardvideo.RewardVideoAdListener;
import com.sydavik.uinternal.core.splash.SplashAdListener;
import com.sydavik.uinternal.model.UCode;

public abstract class AdConfigFactory {
    public static final String TAG = "v1";


    /**
     * The params array must hold activity, UCode, container, view and listener at indexes 0 to 4.
     * The result holds the slot config and a manager, or null on any failure.
     */
    public static Object[] getUlConfig(Object[] params) {
        Object[] result;
        Activity activity;
        UBaseListener listener;
        try {
            result = new Object[2];
            activity = (Activity)params[0];
            UCode code = (UCode)params[1];
            ViewGroup container = (ViewGroup)params[2];
            View view = (View)params[3];
            listener = (UBaseListener)params[4];
            UNativeContext.sCodeId = code.getCodeId();
            AdSlotConfig config = new AdSlotConfig();
            config.codeId = code.getCodeId();
            config.slotFlag = 0;
            config.orientation = 0;
            config.imgAcceptedWidth = code.getImgAcceptedWidth();
            config.imgAcceptedHeight = code.getImgAcceptedHeight();
            config.expressViewAcceptedWidth = code.getExpressViewAcceptedWidth();
            config.expressViewAcceptedHeight = code.getExpressViewAcceptedHeight();
            // The adType is picked by listener type: splash 5, banner 1, interstitial 2, reward
            // video 4, notice 12.
            if (listener instanceof SplashAdListener) {
                config.adType = 5;

                result[0] = config;
                SplashAdManager splashManager = new SplashAdManager(activity, container, view, (SplashAdListener) listener);
                result[1] = splashManager;

            } else if (listener instanceof BannerAdListener) {
                config.adType = 1;

                result[0] = config;
                Object bannerManager = new BannerAdManager(activity, container, (BannerAdListener) listener);
                result[1] = bannerManager;

            } else if (listener instanceof InterstitialAdListener) {
                config.adType = 2;
                result[0] = config;
                Object interstitialDispatcher = new InterstitialAdManager(activity, (InterstitialAdListener) listener);
                result[1] = interstitialDispatcher;

            } else if (listener instanceof RewardVideoAdListener) {
                config.adType = 4;
                // Only reward video takes its orientation from the code, and every other type
                // keeps 0.
                config.orientation = code.getOrientation();

                result[0] = config;
                RewardVideoManager rewardManager = new RewardVideoManager(activity, (RewardVideoAdListener) listener);
                result[1] = rewardManager;

                // The held config is cleared before each reward video request.
                AdConfigHolder.config = null;
                long now = System.currentTimeMillis();
                try {
                    if (AdConfigHolder.lastUpdateTime != -1L) {
                        // This records the gap since the previous request in tenths of a second,
                        // for example 2500 ms gives "25". It is skipped on the first request, when
                        // the time is -1.
                        PreferenceStore.addTimestamp(activity, String.valueOf((now - AdConfigHolder.lastUpdateTime) / 100L));
                    }
                } catch (Exception e) {
                }

                AdConfigHolder.lastUpdateTime = now;
            } else {
                // Notice ads need SDK version 2936 or later. An unknown listener type, or an older
                // SDK, returns an array whose two slots are both null.
                boolean supportsNotice = false;
                try {
                    int sv = UNativeManager.getSdkVersion();
                    supportsNotice = sv >= 2936;
                } catch (Throwable ignored) {
                }

                if (supportsNotice && listener instanceof NoticeAdListener) {
                    config.adType = 12;
                    result[0] = config;
                    NoticeAdLoader noticeLoader = new NoticeAdLoader(activity, (NoticeAdListener) listener);
                    result[1] = noticeLoader;
                }
            }
        } catch (Throwable ignored) {
            // Any cast or lookup failure, such as a short params array, turns into a null result.
            result = null;
        }

        return result;
    }
}
