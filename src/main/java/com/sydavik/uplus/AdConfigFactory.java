/*
 * Builds an ad slot configuration and a matching manager object from a positional parameter array,
 * and picks the ad type from the listener interface the caller's listener implements. The caller
 * must pass activity, code, container, view and listener at indexes 0 to 4. The result is a
 * two-element array holding the config, then the manager. Any failure, such as a wrong cast, a
 * short array or a null code, returns null instead of throwing. A listener that matches no branch
 * returns an array of two nulls.
 */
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
     * Reward video requests also reset RewardVideoState.config and record how long it has been
     * since the previous reward request.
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
            // This shared global is set before the type dispatch, so it changes even when no
            // listener type matches.
            UNativeContext.sCodeId = code.getCodeId();
            AdSlotConfig config = new AdSlotConfig();
            config.codeId = code.getCodeId();
            // Every type starts with slotFlag and orientation at 0, and only the reward video
            // branch overrides orientation.
            config.slotFlag = 0;
            config.orientation = 0;
            config.imgAcceptedWidth = code.getImgAcceptedWidth();
            config.imgAcceptedHeight = code.getImgAcceptedHeight();
            config.expressViewAcceptedWidth = code.getExpressViewAcceptedWidth();
            config.expressViewAcceptedHeight = code.getExpressViewAcceptedHeight();
            // The order of the instanceof checks matters, because a listener that implements
            // several interfaces gets the first match, so splash wins over banner.
            if (listener instanceof SplashAdListener) {
                config.adType = 5;

                result[0] = config;
                result[1] = new SplashAdManager(activity, container, view, (SplashAdListener) listener);

            } else if (listener instanceof BannerAdListener) {
                config.adType = 1;

                result[0] = config;
                result[1] = new BannerAdManager(activity, container, (BannerAdListener) listener);

            } else if (listener instanceof InterstitialAdListener) {
                config.adType = 2;
                result[0] = config;
                result[1] = new InterstitialAdManager(activity, (InterstitialAdListener) listener);

            } else if (listener instanceof RewardVideoAdListener) {
                config.adType = 4;
                config.orientation = code.getOrientation();

                result[0] = config;
                result[1] = new RewardVideoManager(activity, (RewardVideoAdListener) listener);

                RewardVideoState.config = null;
                long now = System.currentTimeMillis();
                try {
                    // A value of -1 means there was no earlier request. The gap is stored in
                    // tenths of a second, so requests 2500 ms apart store "25".
                    if (RewardVideoState.lastRequestTime != -1L) {
                        PreferenceStore.addRequestGap(activity, String.valueOf((now - RewardVideoState.lastRequestTime) / 100L));
                    }
                } catch (Exception e) {
                }

                // This runs even when storing the gap failed, so the next request always measures
                // from this one.
                RewardVideoState.lastRequestTime = now;
            } else {
                boolean supportsNotice = false;
                try {
                    // getSdkVersion can fail when the native side is unavailable. Throwable is
                    // caught, so supportsNotice stays false and no notice manager is built.
                    supportsNotice = UNativeManager.getSdkVersion() >= 2936;
                } catch (Throwable ignored) {
                }

                if (supportsNotice && listener instanceof NoticeAdListener) {
                    config.adType = 12;
                    result[0] = config;
                    result[1] = new NoticeAdLoader(activity, (NoticeAdListener) listener);
                }
            }
        } catch (Throwable ignored) {
            // Catching Throwable also covers ClassCastException, ArrayIndexOutOfBoundsException
            // and NullPointerException from bad parameters.
            result = null;
        }

        return result;
    }
}
