package com.sydavik.uplus;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the ad server, whose address is the system property "sydavik.adserver": fetches the
 * config of a slot code (POST /uplus/config) and sends reports (POST /uplus/report).
 */
public final class AdConfigLoader {
    public static final String SERVER_PROPERTY = "sydavik.adserver";
    public static final String CONFIG_PATH = "/uplus/config";
    public static final String REPORT_PATH = "/uplus/report";
    public static final String DEVICE_PATH = "/uplus/device";
    public static final String INIT_PATH = "/uplus/init";
    /** The request type of a config fetch. */
    public static final int TYPE_FETCH = 0;

    /**
     * This is a cached pool, so fetches and reports run concurrently and are not serialized.
     */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** The ad server's address without a trailing slash; empty when none is set. */
    public static String serverUrl() {
        String url = System.getProperty(SERVER_PROPERTY, "");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** The AES key of the request bodies. */
    public static String getEncryptionKey() {
        return "YOUR_16_BYTE_KEY";
    }

    /**
     * Fetches the slot config of adConfig.codeId in the background. The server answers
     * {"code":0,"data":{"groups":[[slot, ...], ...]}}: groups are tried in order, the slots of a
     * group at once. The callback gets the parsed groups, or onError with the server's code and
     * message, on the main thread.
     */
    public static void fetchAdConfig(final Activity activity, final AdSlotConfig adConfig, final AdLoadCallback callback) {
        // The background task holds the application context rather than the activity.
        final Context context = activity.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                List<List<AdSlotConfig>> groups = null;
                HttpRequest request = null;
                try {
                    adConfig.attachMatchedItem(new JSONObject(), "{}");
                    JSONObject body = AdUtils.buildRequestJson(context, TYPE_FETCH, adConfig);
                    body.put("adType", adConfig.adType);
                    body.put("orientation", adConfig.orientation);
                    request = new HttpRequest(serverUrl() + CONFIG_PATH, HttpRequest.POST).post(body.toString());
                    code = request.getResponseCode();
                    String text = request.readBody();
                    // An empty body parses as an empty object, so code stays the HTTP status. For
                    // example, 200 leads to onError(200, "http 200").
                    JSONObject json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                    // A code in the body overrides the HTTP status. Only code 0 is parsed into
                    // groups.
                    code = json.optInt("code", code);
                    msg = json.optString("msg", "http " + code);
                    if (code == 0) {
                        groups = parseGroups(adConfig, json.optJSONObject("data"));
                        if (groups.isEmpty()) {
                            code = -1;
                            msg = "no ad config";
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including a body that is not JSON, gives code -1 and the
                    // exception text.
                    code = -1;
                    msg = String.valueOf(e);
                } finally {
                    if (request != null) request.disconnect();
                }
                final int finalCode = code;
                final String finalMsg = msg;
                final List<List<AdSlotConfig>> result = groups;
                // The callback always runs on the main thread, on success and on error alike.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(finalCode, finalMsg);
                        }
                    }
                });
            }
        });
    }

    /** The groups of slots of a config; slots that fail to parse are left out, and so are empty groups. */
    public static List<List<AdSlotConfig>> parseGroups(AdSlotConfig request, JSONObject data) {
        List<List<AdSlotConfig>> groups = new ArrayList<>();
        if (data == null) return groups;
        JSONArray array = data.optJSONArray("groups");
        // Every slot is given the whole data object as text, not only its own entry.
        String text = data.toString();
        // A missing groups array, or a group that is not an array, adds no group and raises no
        // error.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONArray slots = array.optJSONArray(i);
            List<AdSlotConfig> group = new ArrayList<>();
            for (int j = 0; slots != null && j < slots.length(); j++) {
                JSONObject slot = slots.optJSONObject(j);
                if (slot != null) group.add(AdSlotConfig.fromJson(slot, request, text));
            }
            if (!group.isEmpty()) groups.add(group);
        }
        return groups;
    }

    /** Reports an event of a slot: 1 loaded, 2 shown, 3 clicked, 12 no ad, ... */
    public static void reportEvent(Context context, int type, AdSlotConfig slot) {
        try {
            // Failures are swallowed, so reporting never throws to the caller.
            postReport(slot, AdUtils.buildRequestJson(context, type, slot));
        } catch (Exception ignored) {
        }
    }

    public static void reportErrorWithMessage(Context context, int type, AdSlotConfig slot, String status, String message) {
        try {
            JSONObject json = AdUtils.buildRequestJson(context, type, slot);
            json.put("status", status);
            json.put("message", message);
            postReport(slot, json);
        } catch (Exception ignored) {
        }
    }

    /** Posts the report to the server's report endpoint in the background. */
    public static void postReport(AdSlotConfig slot, JSONObject report) {
        if (report != null) post(REPORT_PATH, report.toString());
    }

    /** Sends what the device reports about itself. */
    public static void uploadData(Context context, DeviceTokenProvider provider) {
        try {
            post(DEVICE_PATH, provider.getToken(context).toString());
        } catch (Exception ignored) {
        }
    }

    /** Posts body to the server's path in the background. */
    static void post(String path, final String body) {
        final String server = serverUrl();
        // With no server set, the report is dropped and no task is queued.
        if (TextUtils.isEmpty(server)) return;
        final String url = server + path;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                send(url, body);
            }
        });
    }

    /** Posts body to the url and waits for the answer. */
    static void send(String url, String body) {
        HttpRequest request = null;
        try {
            request = new HttpRequest(url, HttpRequest.POST).post(body);
            // The response code is read only to complete the exchange. Its value is ignored.
            request.getResponseCode();
        } catch (Exception ignored) {
        } finally {
            if (request != null) request.disconnect();
        }
    }
}
