package com.sydavik.uplus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.sydavik.uinternal.UNativeManager;
import com.sydavik.uinternal.activity.UDelegate;
import com.sydavik.uinternal.core.UBaseListener;

/** UNativePolicy 类是广告插件的入口类 */
public class UNativePolicy extends AdConfigFactory {
  public static final String TAG = "UNativePolicy";

  /**
   * Any exception from the update check is swallowed, so this call never throws into the host.
   */
  public static void checkUpdate(Context app) {
    try {
      PluginUpdater.checkUpdate(app);
    } catch (Exception ignored) {
    }
  }

  /**
   * Expects objs[0] to be the Activity. Every Throwable is swallowed, so a bad argument ends the
   * call silently.
   */
  public static void getAd(Object[] objs) {
    try {
      Activity activity = (Activity) objs[0];
      // Both SDK init steps run before the config is read, even when the config later turns out
      // invalid.
      AdSdkInitializer.initCommon(activity);
      AdSdkInitializer.initGlobal(activity);
      // The config must come back as exactly [AdSlotConfig, AdLoadCallback]. Anything else returns
      // without a callback.
      Object[] ulConfig = AdConfigFactory.getUlConfig(objs);
      if (ulConfig == null) return;
      if (ulConfig.length != 2) return;
      AdSlotConfig adConfig = (AdSlotConfig) ulConfig[0];
      AdLoadCallback adLoadCallback = (AdLoadCallback) ulConfig[1];
      // The current and previous ad are cleared before each new fetch.
      AdSlotConfig.currentAd = null;
      AdSlotConfig.previousAd = null;
      if (activity == null || adConfig == null || adLoadCallback == null) {
        ((UBaseListener) objs[4]).onError(0, UNativeManager.ERROR_ARGUMENT, "参数错误");
      } else {
        AdConfigLoader.fetchAdConfig(activity, adConfig, adLoadCallback);
      }
    } catch (Throwable e) {
    }
  }

  public static UDelegate getAdDelegate() {
    return new LandingPageDelegate();
  }

  /**
   * Expects objs as [Application, appId, appKey, Integer flag]. The flag is stored before initMain
   * runs.
   */
  public static void init(Object[] objs) {
    try {
      Application app = (Application) objs[0];
      String appId = (String) objs[1];
      String appKey = (String) objs[2];
      AdSdkInitializer.sdkTypeFlag = (Integer) objs[3];
      AdSdkInitializer.initMain(app, appId, appKey);
    } catch (Throwable e) {
    }
  }

  /**
   * Index 0 gives the landing page, 1 the reward video player, and any other index null.
   */
  public static UDelegate getAdDelegate(int idx) {
    if (idx == 0) return new LandingPageDelegate();
    if (idx == 1) return new RewardVideoDelegate();
    return null;
  }

  public static void init(Application app, String appId, String appKey) {
    AdSdkInitializer.initMain(app, appId, appKey);
  }

  public static void init(Application app, String appId) {
    AdSdkInitializer.initMain(app, appId, null);
  }

  public static int getPluginVer() {
    return 2950;
  }
}
