package com.sydavik.uplus;

import android.content.Context;

import org.json.JSONObject;

/**
 * Asks the ad server (GET /uplus/update) for the newest plug-in version. Loading a new plug-in is
 * the host's part: this keeps what the server offers, when it is newer than this one.
 */
public final class PluginUpdater {
    public static final String UPDATE_PATH = "/uplus/update";
    public static volatile int latestVersion;
    public static volatile String latestUrl;

    public static void checkUpdate(Context context) {
        // Runs on the loader's executor, not the caller's thread. The result fields are volatile
        // so other threads see it.
        AdConfigLoader.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpRequest request = HttpRequests.createRequest(AdConfigLoader.serverUrl() + UPDATE_PATH
                        + "?version=" + UNativePolicy.getPluginVer());
                try {
                    if (!request.isSuccessful()) return;
                    JSONObject data = new JSONObject(request.readBody()).optJSONObject("data");
                    // Only a strictly newer version is kept. A missing "version" reads as 0.
                    if (data != null && data.optInt("version") > UNativePolicy.getPluginVer()) {
                        // Null when "url" is missing, even though the version is still recorded.
                        latestUrl = data.optString("url", null);
                        latestVersion = data.optInt("version");
                    }
                } catch (Exception ignored) {
                } finally {
                    // The connection is closed on every path, including a failed status or bad
                    // JSON.
                    request.disconnect();
                }
            }
        });
    }
}
