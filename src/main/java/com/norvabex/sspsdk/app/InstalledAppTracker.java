package com.norvabex.sspsdk.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.norvabex.sspsdk.ssp.SspServer;
import com.norvabex.sspsdk.thread.TaskExecutor;
import com.norvabex.sspsdk.util.ContextHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Set;
import java.util.TreeSet;

/**
 * Sends the list of the user's installed apps, and each change, to the server's /ssp/apps.
 */
public final class InstalledAppTracker {
    private static final InstalledAppTracker instance = new InstalledAppTracker();

    private InstalledAppTracker() {
    }

    public static InstalledAppTracker getInstance() {
        return instance;
    }

    /** Reads the installed non-system apps and sends the whole list. */
    public void sync() {
        Set<String> apps = new TreeSet<>();
        for (PackageInfo info : ContextHolder.getAppContext().getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(info.packageName);
            }
        }
        send("sync", "apps", new JSONArray(apps));
    }

    public void onAppInstalled(String packageName) {
        send("installed", "package", packageName);
    }

    public void onAppRemoved(String packageName) {
        send("removed", "package", packageName);
    }

    private void send(final String action, final String key, final Object value) {
        TaskExecutor.getInstance().execute(() -> {
            try {
                JSONObject body = SspServer.params();
                body.put("action", action);
                body.put(key, value);
                SspServer.post("/ssp/apps", body);
            } catch (Exception e) {
                Log.w("ssp_apps", "send " + action + " failed: " + e);
            }
        });
    }
}
