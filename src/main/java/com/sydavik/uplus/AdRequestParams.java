package com.sydavik.uplus;

import android.content.Context;

/**
 * Who asks for native ads: the app context and the slot's app key, app id and slot id.
 */
public class AdRequestParams {
    /**
     * Plain holder; the values are stored as given, without null or empty checks.
     */
    public Context context;
    public String appKey;
    public String appId;
    public String slotId;

    public AdRequestParams(Context context, String appKey, String appId, String slotId) {
        this.context = context;
        this.appKey = appKey;
        this.appId = appId;
        this.slotId = slotId;
    }
}
