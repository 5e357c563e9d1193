package com.sydavik.uplus;

import android.content.Context;

import com.sydavik.uinternal.UNativeContext;

import java.net.URL;

/**
 * What AdDownloadHelper's downloads and reports use: the app context, device and app id, the ad
 * server's host and port from the setting "sydavik.adserver", and the file cache.
 */
public class DeviceIdProvider {
    public static DeviceIdProvider instance;

    public String appId;
    public String host;
    /**
     * Stays -1 when the server URL gives no explicit port or cannot be parsed.
     */
    public int port = -1;
    public DiskLruCache storage;

    public DeviceIdProvider() {
        appId = SdkConfig.appId;
        try {
            // A malformed URL leaves host null.
            URL server = new URL(AdConfigLoader.serverUrl());
            host = server.getHost();
            port = server.getPort();
        } catch (Exception ignored) {
        }
    }

    /**
     * Built once on first call. appId and the server address are read then and not again.
     */
    public static synchronized DeviceIdProvider getInstance() {
        if (instance == null) {
            instance = new DeviceIdProvider();
        }
        return instance;
    }

    public Context getContext() {
        return UNativeContext.getContext();
    }

    public String getDeviceId() {
        return SdkConfig.deviceId;
    }
}
