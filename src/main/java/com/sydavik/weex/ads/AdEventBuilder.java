/*
 * Builds JSON event objects for the JS callbacks, tagged with an ad type and an event code.
 */
package com.sydavik.weex.ads;

import com.alibaba.fastjson.JSONObject;

public class AdEventBuilder {

    /**
     * Error events reuse code 4, the code buildEvent labels onAdError, but they carry errorCode
     * and errorMessage instead of adEventMsg.
     */
    public static JSONObject buildErrorEvent(int adType, int error, String errMsg) {
        JSONObject event = new JSONObject();
        event.put("adType", adType);
        event.put("adEvent", 4);
        event.put("errorCode", error);
        event.put("errorMessage", errMsg);
        return event;
    }
    public static JSONObject buildEvent(int adType, int adEvent) {
        JSONObject event = new JSONObject();
        event.put("adType", adType);
        event.put("adEvent", adEvent);
        // Codes outside 1 to 7 keep this literal string; e.g. buildEvent(6, 8) yields adEventMsg
        // "null".
        String msg = "null";
        switch (adEvent) {
            case 1:
                msg = "onAdLoaded";
                break;
            case 2:
                msg = "onAdShow";
                break;
            case 3:
                msg = "onAdClick";
                break;
            case 4:
                msg = "onAdError";
                break;
            case 5:
                msg = "onAdClosed";
                break;
            case 6:
                msg = "onAdVideoComplete";
                break;
            case 7:
                msg = "onAdReward";
                break;
           default:
        }
        event.put("adEventMsg", msg);
        return event;
    }
}
