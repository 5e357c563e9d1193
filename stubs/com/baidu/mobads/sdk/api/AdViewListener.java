/* Stand-in for Baidu's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.baidu.mobads.sdk.api;

import org.json.JSONObject;

/** What a banner AdView reports. */
public interface AdViewListener {
    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);

    void onAdClick(JSONObject info);

    void onAdFailed(String reason);

    void onAdClose(JSONObject info);
}
