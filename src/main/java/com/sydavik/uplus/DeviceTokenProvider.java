package com.sydavik.uplus;

import android.content.Context;

import org.json.JSONObject;

/** What the device tells the ad server about itself at start-up. */
public class DeviceTokenProvider {

    /**
     * Reads SdkConfig at call time, so values set after start-up appear in later tokens.
     */
    public JSONObject getToken(Context context) throws Exception {
        JSONObject json = new JSONObject();
        json.put(ConfigKeys.KEY_DEVICE_ID, SdkConfig.deviceId);
        json.put("oaid", SdkConfig.oaidValue);
        json.put("appId", SdkConfig.appId);
        json.put("channel", SdkConfig.channelId);
        json.put("package", context.getPackageName());
        json.put(ConfigKeys.KEY_PLUGIN_VERSION, UNativePolicy.getPluginVer());
        return json;
    }
}
