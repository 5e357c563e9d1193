package com.norvabex.sspsdk.component.download;

import com.norvabex.sspsdk.ssp.model.AdInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An app to download and its download record: status 0 not started, 1 downloading, 2 paused,
 * 5 finished, 6 failed.
 */
public final class DownloadAppInfo {
    private final AdInfo adInfo;
    private int downloadType;
    private volatile int status;
    private volatile float progress;

    public DownloadAppInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /** The key of the app's record and task: its package name. */
    public String getDownloadKey() {
        return adInfo.getPackageName();
    }

    public String getPackageName() {
        return adInfo.getPackageName();
    }

    public String getAppName() {
        return adInfo.getAppName();
    }

    public String getDownloadUrl() {
        return adInfo.getDownloadUrl();
    }

    /** How the ad asks the app to be downloaded. */
    public int getDownloadMode() {
        return adInfo.getDownloadMode();
    }

    /** The mode the download was prepared with. */
    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("ad", adInfo.toJson()).put("downloadType", downloadType)
                .put("status", status).put("progress", progress);
    }

    static DownloadAppInfo fromJson(JSONObject json) {
        DownloadAppInfo info = new DownloadAppInfo(new AdInfo(json.optJSONObject("ad")));
        info.downloadType = json.optInt("downloadType");
        info.status = json.optInt("status");
        info.progress = (float) json.optDouble("progress", 0);
        return info;
    }
}
