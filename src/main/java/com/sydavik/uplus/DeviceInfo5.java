package com.sydavik.uplus;

import android.content.Context;

/**
 * Who asks for native ads: the app context and the slot's app key, app id and slot id.
 */
public class DeviceInfo5 {
    public Context context;
    public String appKey;
    public String appId;
    public String slotId;

    public DeviceInfo5(Context context, String appKey, String appId, String slotId) {
        this.context = context;
        this.appKey = appKey;
        this.appId = appId;
        this.slotId = slotId;
    }
}
