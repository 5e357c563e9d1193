package com.sydavik.uplus;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.List;

/**
 * Talks to the ad server for own native ads: asks for a slot's ads and resolves click URLs. The
 * work runs off the main thread; results come back on the main thread.
 */
public class AdServerClient {
    /** Path of the native ad request on the ad server (system property "sydavik.adserver"). */
    public static final String NATIVE_PATH = "/native";

    /** The link taken relative to base; null stays null. */
    private static String resolve(URL base, String link) throws IOException {
        // An absolute link is kept as it is. A malformed one throws, and the whole request then
        // fails with -1.
        return link != null ? new URL(base, link).toString() : null;
    }

    /**
     * Posts the slot's ids and answers the parsed ads, or onError with -1 when the server cannot
     * be reached and -2 when it has no ads for the slot.
     */
    public static void send(final AdRequestParams device, final AdRequestCallback callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                List<AdConfig> ads = null;
                // The code starts at -1 and turns -2 only after a reply has been parsed, so any
                // exception is reported as a network error, even one raised after the server
                // answered.
                int code = -1;
                String msg = "network error";
                try {
                    JSONObject body = new JSONObject();
                    body.put("appKey", device.appKey);
                    body.put("appId", device.appId);
                    body.put("slotId", device.slotId);
                    body.put("packageName", device.context.getPackageName());
                    String url = AdConfigLoader.serverUrl() + NATIVE_PATH;
                    ads = AdConfig.parseList(new JSONObject(request(url, body.toString())).optJSONArray("ads"));
                    // The click, image and video links may be relative to the server, e.g. "/files/app.apk".
                    URL base = new URL(url);
                    for (AdConfig ad : ads) {
                        ad.brand = resolve(base, ad.brand);
                        if (ad.keywords != null) {
                            for (int i = 0; i < ad.keywords.size(); i++) {
                                ad.keywords.set(i, resolve(base, ad.keywords.get(i)));
                            }
                        }
                        if (ad.landing != null) {
                            ad.landing.url = resolve(base, ad.landing.url);
                        }
                    }
                    // -2 reaches the callback only when the parsed list is empty. A non-empty list
                    // goes to onAdsLoaded.
                    code = -2;
                    msg = "no ad";
                } catch (Exception e) {
                    // A failure while resolving links discards the ads already parsed.
                    ads = null;
                }
                final List<AdConfig> result = ads;
                final int errorCode = code;
                final String errorMsg = msg;
                // Exactly one of the two callbacks runs for each call, always on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && !result.isEmpty()) {
                            callback.onAdsLoaded(result);
                        } else {
                            callback.onError(errorCode, errorMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks the click URL for the real link: an answer {"data":{"dstlink":..,"clickid":..}} gives
     * the pair (link, click id), the link taken relative to the click URL; anything else onError.
     */
    public static void resolveClickUrl(final String clickUrl, final ClickUrlCallback listener) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ResolvedClick pair = null;
                try {
                    JSONObject data = new JSONObject(request(clickUrl, null)).optJSONObject("data");
                    // A missing or empty "dstlink" counts as a failure; "clickid" may be empty.
                    if (data != null && data.optString("dstlink").length() > 0) {
                        String link = new URL(new URL(clickUrl), data.optString("dstlink")).toString();
                        pair = new ResolvedClick(link, data.optString("clickid"));
                    }
                } catch (Exception ignored) {
                }
                final ResolvedClick resolved = pair;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (resolved != null) {
                            listener.onResolved(resolved);
                        } else {
                            listener.onError(-1, "click url not resolved");
                        }
                    }
                });
            }
        });
    }

    /** POSTs the JSON body, or GETs when it is null; answers the body of a 200 reply. */
    public static String request(String url, String body) throws IOException {
        HttpRequest request = HttpRequest.get(url);
        // Timeouts are in milliseconds: 20 s to connect and 30 s to read.
        request.connectTimeout = 20000;
        request.readTimeout = 30000;
        try {
            if (body != null) {
                request.post(body);
            }
            // A failed status throws IOException with the code, e.g. "HTTP 404".
            if (!request.isSuccessful()) {
                throw new IOException("HTTP " + request.getResponseCode());
            }
            return request.readBody();
        } finally {
            // disconnect runs on every path, including after the body has been read.
            request.disconnect();
        }
    }
}
