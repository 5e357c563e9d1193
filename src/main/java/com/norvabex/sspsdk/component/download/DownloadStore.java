package com.norvabex.sspsdk.component.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.norvabex.sspsdk.util.ContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Download records, kept in shared preferences under their download key.
 */
public final class DownloadStore {
    private static DownloadStore instance;
    private final SharedPreferences preferences;

    private DownloadStore(Context context) {
        preferences = context.getSharedPreferences("qy_download_store", Context.MODE_PRIVATE);
    }

    public static synchronized DownloadStore getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadStore(context.getApplicationContext());
        }
        return instance;
    }

    private static SharedPreferences preferences() {
        return getInstance(ContextHolder.getAppContext()).preferences;
    }

    /** The record under a download key, or null. */
    public static DownloadAppInfo find(String downloadKey) {
        String json = preferences().getString(downloadKey, null);
        try {
            return json == null ? null : DownloadAppInfo.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public static List<DownloadAppInfo> findAll() {
        List<DownloadAppInfo> all = new ArrayList<>();
        for (String key : preferences().getAll().keySet()) {
            DownloadAppInfo info = find(key);
            if (info != null) {
                all.add(info);
            }
        }
        return all;
    }

    public static void save(DownloadAppInfo info) {
        try {
            preferences().edit().putString(info.getDownloadKey(), info.toJson().toString()).apply();
        } catch (JSONException e) {
            Log.w("ssp_download", "save failed: " + e);
        }
    }

    public static void delete(String downloadKey) {
        preferences().edit().remove(downloadKey).apply();
    }
}
