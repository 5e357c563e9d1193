package com.sydavik.uinternal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.sydavik.uinternal.core.UBaseListener;
import com.sydavik.uinternal.core.banner.BannerAdListener;
import com.sydavik.uinternal.core.interstitial.InterstitialAdListener;
import com.sydavik.uinternal.core.rewardvideo.RewardVideoAdListener;
import com.sydavik.uinternal.core.splash.SplashAdListener;
import com.sydavik.uinternal.model.UCode;

import java.lang.reflect.Method;

/**
 * Entry of the ad SDK: keeps the app id and context, and hands init and ad requests on to the
 * mediation plug-in, which it reaches by name. Errors of the call itself reach the listener.
 */
public class UNativeManager {
    private static final String TAG = "UNativeManager";
    /**
     * The plug-in is found only by this name at run time. Renaming the class or its methods breaks
     * only when called, not at build time.
     */
    private static final String POLICY = "com.sydavik.uplus.UNativePolicy";

    /** The plug-in gates features on this version (226, 274, 2936, 2937). */
    private static final int SDK_VERSION = 2940;

    /** Ad types as the plug-in counts them, passed as the first value of onError. */
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_INTERSTITIAL = 2;
    private static final int TYPE_REWARD_VIDEO = 4;
    private static final int TYPE_SPLASH = 5;

    /** The same code the plug-in gives a wrong argument. */
    public static final int ERROR_ARGUMENT = -1;
    private static final int ERROR_PLUGIN = -2;

    /**
     * Platform SDKs the plug-in can start, by a class of each, and the flag bit that tells the
     * plug-in the app carries it.
     */
    private static final Object[][] PLATFORMS = {
            {"com.norvabex.sspsdk.QySdk", 8},
            {"com.sigmob.windad.WindAds", 16},
            {"com.baidu.mobads.sdk.api.BDAdConfig", 32},
            {"com.jd.ad.sdk.JadYunSdk", 64},
            {"com.huawei.openalliance.ad.inter.HiAd", 128},
    };

    public static int getSdkVersion() {
        return SDK_VERSION;
    }

    public static void init(Application application, String appId) {
        init(application, appId, null);
    }

    /**
     * An empty app id is logged and init goes on: the plug-in may still have the id from its own
     * config. After init the plug-in checks once for a newer version of itself.
     */
    public static void init(Application application, String appId, String appKey) {
        if (application == null) {
            Log.e(TAG, "init: application is null");
            return;
        }
        UNativeContext.init(application);
        // With no id given, sAppId keeps whatever value it held before.
        if (TextUtils.isEmpty(appId)) {
            Log.w(TAG, "init: no app id, set SYDAVIK_APP_KEY in the manifest meta-data");
        } else {
            UNativeContext.sAppId = appId;
        }
        try {
            // The cast passes the array as the single Object[] parameter. Without it, varargs
            // invoke would spread the four values into four arguments and fail with
            // IllegalArgumentException.
            policy("init").invoke(null, (Object) new Object[]{application, appId, appKey, platformFlags()});
            // Reached only when the init call did not throw; a failed init skips the update check.
            Class.forName(POLICY).getMethod("checkUpdate", Context.class).invoke(null, application);
        } catch (Throwable e) {
            Log.e(TAG, "init: plug-in not reachable", e);
        }
    }

    public static void loadSplashAd(Activity activity, UCode code, ViewGroup container, SplashAdListener listener) {
        load(TYPE_SPLASH, activity, code, container, listener);
    }

    public static void loadBannerAd(Activity activity, UCode code, ViewGroup container, BannerAdListener listener) {
        load(TYPE_BANNER, activity, code, container, listener);
    }

    public static void loadInterstitialAd(Activity activity, UCode code, InterstitialAdListener listener) {
        load(TYPE_INTERSTITIAL, activity, code, null, listener);
    }

    public static void loadRewardVideoAd(Activity activity, UCode code, RewardVideoAdListener listener) {
        load(TYPE_REWARD_VIDEO, activity, code, null, listener);
    }

    /**
     * Checks the request (splash and banner need a container) and hands it on as [activity, code,
     * container, view, listener]; the plug-in answers through the listener.
     */
    private static void load(int type, Activity activity, UCode code, ViewGroup container, UBaseListener listener) {
        // With no listener there is nowhere to report, so the request is only logged.
        if (listener == null) {
            Log.e(TAG, "load: listener is null");
            return;
        }
        // A finishing activity is rejected as a missing one. Only splash and banner need a
        // container; interstitial and reward video always pass null.
        if (activity == null || activity.isFinishing() || code == null
                || TextUtils.isEmpty(code.getCodeId())
                || (container == null && (type == TYPE_SPLASH || type == TYPE_BANNER))) {
            listener.onError(type, ERROR_ARGUMENT, "invalid argument: activity, code id or container missing");
            return;
        }
        // Refreshes the stored context; UNativeContext keeps the application context, not the
        // activity.
        UNativeContext.init(activity);
        try {
            // Same single-array cast as init. The fourth slot, the view, is always null from here.
            policy("getAd").invoke(null, (Object) new Object[]{activity, code, container, null, listener});
        } catch (Throwable e) {
            // Throwable also covers InvocationTargetException, which wraps anything the plug-in's
            // getAd throws.
            listener.onError(type, ERROR_PLUGIN, "ad plug-in not reachable or failed: " + e);
        }
    }

    private static Method policy(String name) throws ClassNotFoundException, NoSuchMethodException {
        return Class.forName(POLICY).getMethod(name, Object[].class);
    }

    /** Flags of the platform SDKs on the class path. */
    private static Integer platformFlags() {
        int flags = 0;
        for (Object[] platform : PLATFORMS) {
            try {
                // initialize=false only checks that the class exists, without running the platform
                // SDK's static setup.
                Class.forName((String) platform[0], false, UNativeManager.class.getClassLoader());
                // Flags add up per platform found, e.g. QySdk and BDAdConfig present give 8 | 32 =
                // 40.
                flags |= (Integer) platform[1];
            } catch (Throwable ignored) {
            }
        }
        return flags;
    }
}
