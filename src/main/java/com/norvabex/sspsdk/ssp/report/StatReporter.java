package com.norvabex.sspsdk.ssp.report;

import android.util.Log;

import com.norvabex.sspsdk.ssp.SspServer;

import org.json.JSONObject;

/**
 * Sends statistics to the server's /ssp/stat, on the calling thread.
 */
public final class StatReporter {
    private static final StatReporter instance = new StatReporter();

    private StatReporter() {
    }

    public static StatReporter getInstance() {
        return instance;
    }

    /** @param type a {@link StatType} */
    public static void send(String type) {
        // Unlike EventReporter, this posts on the caller's thread, which waits for the post; any
        // failure, including a JSON error, is logged and swallowed.
        try {
            JSONObject body = SspServer.params();
            body.put("type", type);
            SspServer.post("/ssp/stat", body);
        } catch (Exception e) {
            Log.w("ssp_stat", "send " + type + " failed: " + e);
        }
    }
}
