/*
 * Initializes the ad framework once per process and offers initializers for separate ad networks.
 * initMain sets up the native context and sensor tracking and stores the app id and key. On
 * Android P and above it gives WebView a data directory suffix in non-main processes, and it
 * starts OAID support on newer native SDKs. It then runs common and global init, crash reporting,
 * data upload, lifecycle callbacks and an asynchronous config request. Each stage has an
 * AtomicBoolean, and initByType sends a platform code to the matching third-party initializer,
 * each of which swallows its exceptions.
 */
package com.sydavik.uplus;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.huawei.openalliance.ad.inter.HiAd;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.widget.JadCustomController;
import com.norvabex.sspsdk.QyClientInfo;
import com.norvabex.sspsdk.QySdk;
import com.norvabex.sspsdk.QySdkConfig;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sydavik.uinternal.UNativeContext;
import com.sydavik.uinternal.UNativeManager;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdSdkInitializer {
    /**
     * Each flag is read with get and set only after its stage's work completes, so a stage that
     * throws stays unmarked and runs again on the next call.
     */
    public static AtomicBoolean commonInited = new AtomicBoolean(false);
    public static AtomicBoolean mainInited = new AtomicBoolean(false);
    public static AtomicBoolean globalInited = new AtomicBoolean(false);

    /**
     * initMain reads this to select annotated codes, and this class never assigns it.
     */
    public static int sdkTypeFlag;

    public static void initMain(Application application, String appId, String appKey) {
        Context context;
        try {
            if (mainInited.get()) {
                return;
            }
            context = application.getApplicationContext();
            try {
                // Native context and sensor setup run only when not yet done and the context is
                // non-null. Their failures are ignored, so the app id and key are still stored.
                if (UNativeContext.getContext() == null) {
                    if (context != null) {
                        UNativeContext.init(context);
                    }
                }

                if (SensorTracker.initialized == false) {
                    if (context != null) {
                        SensorTracker.init(context);
                    }
                }
            } catch (Exception ignored) {
            }

            // A null or empty argument leaves the value already in SdkConfig unchanged.
            if (!TextUtils.isEmpty(appId)) {
                SdkConfig.appId = appId;
            }

            if (!TextUtils.isEmpty(appKey)) {
                SdkConfig.setAppKey(appKey);
            }

            context = application.getApplicationContext();
        } catch (Exception ignored) {
            return;
        }

        // WebView data directories must differ per process on Android P and above
        String processName = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (context != null) {
                    try {
                        ActivityManager manager = (ActivityManager) context.getSystemService("activity");
                        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
                        // The loop matches this process's pid to find its name. If it finds
                        // nothing or fails, processName stays null.
                        for (ActivityManager.RunningAppProcessInfo info : processes) {
                            if (info.pid == android.os.Process.myPid()) {
                                processName = info.processName;
                                break;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                // The main process, whose name equals the package name, keeps the default WebView
                // directory. Any other process, such as "pkg:remote", gets its own process name as
                // the suffix.
                if (!AdUtils.getPackageName(context).equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception ignored) {
        }

        int sdkVersion = -1;
        try {
            // The version is read through reflection, so a missing class leaves it at -1 and skips
            // OAID init.
            Class nativeManagerClazz = Class.forName("com.sydavik.uinternal.UNativeManager");
            if (nativeManagerClazz != null) {
                Method getSdkVersionMethod = nativeManagerClazz.getDeclaredMethod("getSdkVersion");
                sdkVersion = (int) getSdkVersionMethod.invoke(null);
            }
        } catch (Exception ignored) {
        }
        if (sdkVersion >= 226) {
            try {
                OaidHelper.initOaidSdk(application);
            } catch (Exception ignored) {
            }
        }

        // The order is common init, crash reporting, upload, global init, lifecycle callbacks,
        // then the ad request. An exception at any step skips the rest and leaves mainInited
        // false.
        try {
            initCommon(application.getApplicationContext());

            CrashReporter.getInstance().init(application);

            DeviceTokenProvider deviceTokenProvider = new DeviceTokenProvider();
            AdConfigLoader.uploadData(application.getApplicationContext(), deviceTokenProvider);

            initGlobal(application.getApplicationContext());

            AdManager.getInstance().registerCallbacks(application);

            Set<Integer> codes = AdUtils.getAnnotatedCodes(sdkTypeFlag);
            Object[] args = new Object[]{application.getApplicationContext(), appId, codes};
            AdResponseHandler handler = new AdResponseHandler();
            HttpAdRequester requester = new HttpAdRequester();
            // The request receives the context, app id and annotated codes, and AdResponseHandler
            // handles the reply.
            AdUtils.executeTask(args, handler, requester);

            mainInited.set(true);
        } catch (Exception ignored) {
        }
    }

    public static void initGlobal(Context context) {
        try {
            if (globalInited.get()) {
                return;
            }
            // Cache files are cleared once per process, when globalInited is first set.
            CacheFiles.clearCacheFiles(context.getApplicationContext());

            globalInited.set(true);
        } catch (Exception ignored) {
        }
    }

    public static void initCommon(Context context) {
        try {
            if (commonInited.get()) {
                return;
            }

            AdUtils.initSdk(context);

            commonInited.set(true);
        } catch (Throwable ignored) {
        }
    }

    public static synchronized void initWindAds(Context context, String appInfo) {
        try {
            // appInfo must have the form "appId,appKey", and the parts are trimmed. Without a
            // comma nothing happens, and any parts after the second are ignored.
            if (TextUtils.isEmpty(appInfo) == false && appInfo.contains(",")) {
                String[] appIds = appInfo.split(",");
                String appId = appIds[0].trim();
                String appKey = appIds[1].trim();
                Context applicationContext = context.getApplicationContext();
                WindAdOptions options = new WindAdOptions(appId, appKey);
                WindAds.sharedAds().startWithOptions(applicationContext, options);
            }
        } catch (Exception ignored) {
        }
    }

    public static synchronized void initBaidu(Context context, String appId) {
        try {
            BDAdConfig config = new BDAdConfig.Builder().setAppsid(appId).build(context);
            config.init();
        } catch (Exception ignored) {
        }
    }

    public static synchronized void initQy(Context context, String appId, String appName) {
        try {
            Context applicationContext = context.getApplicationContext();
            QySdkConfig sdkConfig = QySdkConfig.newAdConfig().appId(appId).appName(appName).debug(false).build();
            QySdk.init(applicationContext, sdkConfig);
            // The OAID is read once, at init time, so a value stored in SdkConfig later does not
            // reach this client info.
            QyClientInfo clientInfo = QyClientInfo.newQyAdsClientInfo().oaid(SdkConfig.oaidValue).build();
            QySdk.getAdClient().setClientInfo(clientInfo);
        } catch (Exception ignored) {
        }

    }

    public static synchronized void initHiAd(Context context) {
        try {
            HiAd.getInstance(context);
        } catch (Exception ignored) {
        }
    }

    public static synchronized void initJadYun(Context context, String appId) {
        try {
            JadYunSdkConfig config = new JadYunSdkConfig.Builder()
                    .setAppId(appId)
                    .setEnableLog(false)
                    .setCustomController(new JadCustomController() {
                        // The OAID is read on every call, so a value stored in SdkConfig after
                        // init is still returned.
                        public String getOaid() {
                            return SdkConfig.oaidValue;
                        }
                    }).build();
            // The cast needs the application context to be an Application. A ClassCastException is
            // swallowed by the catch below.
            JadYunSdk.init((Application) context.getApplicationContext(), config);
        } catch (Exception ignored) {
        }
    }

    /**
     * The platform codes are those of {@link ConfigKeys#KEY_PLATFORM}, and an unknown value does nothing.
     */
    public static void initByType(Context context, String appId, String appName, int platform) {
        // Each case calls one initializer, and any other code falls through without action.
        switch (platform) {
            case 12:
                initWindAds(context, appId);
                break;
            case 8:
                initBaidu(context, appId);
                break;
            case 13:
                initQy(context, appId, appName);
                break;
            case 15:
                initHiAd(context);
                break;
            case 14:
                initJadYun(context, appId);
                break;
        }
    }

    public static String getAppId() {
        try {
            // SdkConfig.appId takes precedence. The native sAppId is used only on native SDK 274
            // or later, and otherwise the method returns null.
            if (!TextUtils.isEmpty(SdkConfig.appId)) {
                return SdkConfig.appId;
            }
            String appId = null;
            try {
                int sdkVersion = UNativeManager.getSdkVersion();
                if (sdkVersion >= 274) {
                    appId = UNativeContext.sAppId;
                }
            } catch (Exception ignored) {
            } catch (Throwable ignored) {
            }

            if (!TextUtils.isEmpty(appId)) {
                return appId;
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }
}
