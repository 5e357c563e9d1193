package com.norvabex.sspsdk.ssp.report;

import android.util.Log;

import com.norvabex.sspsdk.constant.EventProperty;
import com.norvabex.sspsdk.ssp.SspServer;
import com.norvabex.sspsdk.ssp.model.AdInfo;
import com.norvabex.sspsdk.thread.TaskExecutor;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports ad events to the server's /ssp/event in the background.
 */
public final class EventReporter {
    /**
     * Created when the class loads, so getInstance needs no locking and always returns this one
     * reporter.
     */
    private static final EventReporter instance = new EventReporter();

    private EventReporter() {
    }

    public static EventReporter getInstance() {
        return instance;
    }

    /**
     * @param ad         the ad, or null when it is no longer known
     * @param event      an {@link com.norvabex.sspsdk.constant.AdEvent}
     * @param properties extra values, may be null
     */
    public void report(final AdInfo ad, final String event, final HashMap<EventProperty, Object> properties) {
        // Building and posting run on the task executor, so the caller never waits on the network;
        // any failure is only logged, never thrown back.
        TaskExecutor.getInstance().execute(() -> {
            try {
                JSONObject body = SspServer.params();
                body.put("event", event);
                if (ad != null) {
                    body.put("adId", ad.getAdId());
                }
                if (properties != null) {
                    for (Map.Entry<EventProperty, Object> entry : properties.entrySet()) {
                        // Properties are written after event and adId, so a property whose key is
                        // "event" or "adId" replaces that value.
                        body.put(entry.getKey().key, entry.getValue());
                    }
                }
                SspServer.post("/ssp/event", body);
            } catch (Exception e) {
                Log.w("ssp_event", "report " + event + " failed: " + e);
            }
        });
    }
}
