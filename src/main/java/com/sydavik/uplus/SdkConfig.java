package com.sydavik.uplus;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide settings held in plain statics with no synchronization; reportIdentity writes
 * identityJson from its executor thread.
 */
public class SdkConfig {
    public static String oaidValue;
    public static String androidId;
    public static String deviceId;
    public static String channelId;
    public static String identityJson;
    /** The app id and key the host passed to init. */
    public static String appId;
    public static String appKey;
    /** The script url of the notice ad SDK that the server named. */
    public static String sdkUrl;
    /**
     * Starting at -1 lets the first reportIdentity call pass the five-minute check, since now
     * minus -1 is far above 300000.
     */
    public static long lastReportTime = -1L;
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    public SdkConfig() {
    }

    public static void reserved(String value) {
    }

    /**
     * Empty or null values never replace the stored one. The first non-empty value is kept unless
     * force is set.
     */
    public static void setOaid(String oaid, boolean force) {
        if (oaidValue == null && !TextUtils.isEmpty(oaid) || force && !TextUtils.isEmpty(oaid)) {
            oaidValue = oaid;
        }

    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    /** Sets the app id when none is set yet, or always when force is set. */
    public static void setAppId(String id, boolean force) {
        if (!TextUtils.isEmpty(id) && (appId == null || force)) {
            appId = id;
        }
    }

    public static void setSdkUrl(String url, boolean force) {
        if (!TextUtils.isEmpty(url) && (sdkUrl == null || force)) {
            sdkUrl = url;
        }
    }

    /**
     * Keeps the first non-empty id. Unlike setAppId there is no force flag, so it cannot be
     * replaced.
     */
    public static void setDeviceId(String id) {
        if (!TextUtils.isEmpty(id) && deviceId == null) {
            deviceId = id;
        }

    }

    /**
     * Tries, in order: channelId, the sticky broadcast, the disk cache, the encrypted preferences,
     * then defaultValue. Returns null when all of them are empty or a failure occurs before
     * channelId is set.
     */
    public static String resolveChannel(Context context, String defaultValue) {
        try {
            if (channelId != null) {
                return channelId;
            }

            String value = null;
            boolean fromBroadcast = false;
            boolean broadcastSent = true;

            try {
                if (AdUtils.hasPermission(context, "android.permission.BROADCAST_STICKY")) {
                    Intent stickyIntent = context.registerReceiver(null, new IntentFilter(StringConstants.CHANNEL_ACTION));
                    if (stickyIntent != null) {
                        value = stickyIntent.getStringExtra(StringConstants.CHANNEL_EXTRA);
                        fromBroadcast = true;
                    }
                }
            } catch (Exception e) {
                ;
            }

            // A broadcast that carries an empty extra is still non-null. The caches are then
            // skipped, and the empty value is not stored.
            if (value == null) {
                value = AdDiskCache.readCachedString(context, StringConstants.CHANNEL_CACHE_KEY);
                fromBroadcast = false;
                if (value == null) {
                    value = PreferenceStore.loadEncrypted(context, StringConstants.CHANNEL_CACHE_KEY);
                    fromBroadcast = false;
                }
            }

            if (value == null) {
                value = defaultValue;
            }

            if (!TextUtils.isEmpty(value)) {
                // A broadcast is published only for a value that did not come from one, and only
                // when no sticky broadcast exists yet, so an existing one is left in place.
                if (!fromBroadcast) {
                    sendBroadcast: {
                        try {
                            if (AdUtils.hasPermission(context, "android.permission.BROADCAST_STICKY") && context.registerReceiver(null, new IntentFilter(StringConstants.CHANNEL_ACTION)) == null) {
                                Intent broadcast = new Intent(StringConstants.CHANNEL_ACTION);
                                broadcast.putExtra(StringConstants.CHANNEL_EXTRA, value);
                                context.sendStickyBroadcast(broadcast);
                                break sendBroadcast;
                            }
                        } catch (Exception e) {
                            ;
                        }

                        broadcastSent = false;
                    }

                    Boolean sent = broadcastSent;
                }

                // Both stores are rewritten whenever a non-empty value is resolved, including one
                // read from the broadcast.
                AdDiskCache.putCachedFile(context, StringConstants.CHANNEL_CACHE_KEY, value);
                PreferenceStore.saveEncrypted(context, StringConstants.CHANNEL_CACHE_KEY, value);
                channelId = value;
            }
        } catch (Exception e) {
            ;
        }

        return channelId;
    }

    /**
     * Runs at most once per 300000 ms, which is five minutes. lastReportTime is set before the
     * task runs, so a collection that fails still blocks another try for five minutes.
     */
    public static void reportIdentity(final Context context) {
        if (context != null) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }

            long now = System.currentTimeMillis();
            long elapsed = now - lastReportTime;
            if (elapsed >= 300000L) {
                lastReportTime = now;
                // The task keeps the application context rather than the caller's, so a passed
                // Activity is not retained.
                final Context appContext = context.getApplicationContext();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String json = (new DeviceInfo(appContext)).toJson().toString();
                            if (!TextUtils.isEmpty(json)) {
                                try {
                                    SdkConfig.identityJson = json;
                                } catch (Exception e) {
                                    ;
                                }

                                PreferenceStore.saveJson(appContext, json);
                            }

                        } catch (Exception e) {
                            ;
                        }
                    }
                });
            }

        }
    }
}
