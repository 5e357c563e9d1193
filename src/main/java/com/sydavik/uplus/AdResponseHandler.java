package com.sydavik.uplus;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.Set;

/**
 * The init request: sends the app id and the platform SDKs the app carries (params are
 * [context, appId, platform codes]); the server answers which SDKs to start with which ids,
 * {"code":0,"data":{"sdks":[{"platform":8,"appId":"...","appName":"..."}, ...]}}, and each named
 * SDK that the app carries is started. The ads it lists under "schedules" ({"delay":ms,"appId":"...",
 * "codeId":"..."}) are handed to AdManager.scheduleAd.
 */
public class AdResponseHandler implements AdRequestHandler {

    @Override
    public String buildRequestBody(Object[] params) throws Exception {
        JSONObject body = new JSONObject();
        // params are [Context, app id, Set of platform codes].
        body.put("appId", params[1]);
        body.put("appKey", SdkConfig.appKey);
        body.put("platforms", new JSONArray((Set<?>) params[2]));
        body.put(ConfigKeys.KEY_PLUGIN_VERSION, UNativePolicy.getPluginVer());
        body.put("package", ((Context) params[0]).getPackageName());
        return body.toString();
    }

    @Override
    public String getRequestUrl() {
        return AdConfigLoader.serverUrl() + AdConfigLoader.INIT_PATH;
    }

    @Override
    public Object[] parseResponse(Object[] params, AdResponse response) throws Exception {
        // Anything but HTTP 200 with a body and "code":0 yields null, so nothing is scheduled or
        // started.
        if (response == null || response.code != HttpURLConnection.HTTP_OK || response.body == null) return null;
        JSONObject json = new JSONObject(response.body);
        if (json.optInt("code", -1) != 0) return null;
        JSONObject data = json.optJSONObject("data");
        // Result layout is [context, platform set, sdks, schedules]; either array may be null.
        return new Object[]{params[0], params[2], data != null ? data.optJSONArray("sdks") : null,
                data != null ? data.optJSONArray("schedules") : null};
    }

    @Override
    public void dispatchResults(Object[] results) {
        if (results == null) return;
        // Schedules are handed on before sdks is checked, so they run even when "sdks" is missing.
        JSONArray schedules = (JSONArray) results[3];
        for (int i = 0; schedules != null && i < schedules.length(); i++) {
            JSONObject ad = schedules.optJSONObject(i);
            if (ad == null) continue;
            ScheduleConfig.Task task = new ScheduleConfig.Task();
            // A missing delay reads as 0, and scheduleAd then shows nothing.
            task.delay = ad.optLong("delay");
            task.appId = ad.optString("appId", null);
            task.codeId = ad.optString("codeId");
            AdManager.getInstance().scheduleAd(task);
        }
        if (results[2] == null) return;
        Context context = (Context) results[0];
        Set<?> carried = (Set<?>) results[1];
        JSONArray sdks = (JSONArray) results[2];
        for (int i = 0; i < sdks.length(); i++) {
            JSONObject sdk = sdks.optJSONObject(i);
            if (sdk == null) continue;
            int platform = sdk.optInt("platform");
            // contains(int) autoboxes to Integer, so only a set of Integers can match a platform.
            if (carried.contains(platform)) {
                AdSdkInitializer.initByType(context, sdk.optString("appId"), sdk.optString("appName"), platform);
            }
        }
    }
}
