package com.norvabex.sspsdk.ssp.model;

import com.norvabex.sspsdk.ssp.SspServer;

import org.json.JSONObject;

/**
 * One ad as the server describes it. URLs that start with "/" are on the ad server.
 */
public final class AdInfo {
    private final JSONObject json;

    public AdInfo(JSONObject json) {
        this.json = json;
    }

    public String getAdId() {
        return json.optString("adId");
    }

    public String getCreativeUrl() {
        return SspServer.url(json.optString("creativeUrl"));
    }

    /** "image", "video" or "html". */
    public String getCreativeType() {
        return json.optString("creativeType");
    }

    /** Display options: interactiveStyle, clickTitle, clickDescription. */
    public JSONObject getExtension() {
        JSONObject extension = json.optJSONObject("extension");
        return extension != null ? extension : new JSONObject();
    }

    /** Page opened on a click, unless the ad downloads an app. */
    public String getLandingUrl() {
        return SspServer.url(json.optString("landingUrl"));
    }

    /** APK downloaded on a click; empty for a landing-page ad. */
    public String getDownloadUrl() {
        return SspServer.url(json.optString("downloadUrl"));
    }

    public String getPackageName() {
        return json.optString("packageName");
    }

    public String getAppName() {
        return json.optString("appName");
    }

    public int getDownloadMode() {
        return json.optInt("downloadMode", 1);
    }

    /** Seconds the splash counts down. */
    public int getDuration() {
        return json.optInt("duration", 5);
    }

    public boolean isSkippable() {
        return json.optBoolean("skippable", true);
    }

    public JSONObject toJson() {
        return json;
    }
}
