package com.sydavik.uplus;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

/** The device as the ad server sees it; the lookups are {@link DeviceInfo4}'s. */
public class DeviceInfo extends DeviceInfo4 {
    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public JSONObject toJson() throws Exception {
        JSONObject json = new JSONObject();
        json.put(ConfigKeys.KEY_DEVICE_ID, SdkConfig.deviceId);
        json.put("androidId", getAndroidId(context));
        json.put("oaid", SdkConfig.oaidValue);
        json.put("brand", Build.BRAND);
        json.put("model", Build.MODEL);
        json.put("osVersion", Build.VERSION.RELEASE);
        json.put("sdkInt", Build.VERSION.SDK_INT);
        json.put("screenWidth", getScreenWidth(context));
        json.put("screenHeight", getScreenHeight(context));
        json.put("orientation", getOrientation(context));
        json.put("network", getNetworkType(context));
        json.put("operator", getOperatorType(context));
        json.put("package", context.getPackageName());
        return json;
    }
}
