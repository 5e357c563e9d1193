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
 * Keeps the list of the user's installed apps and sends it, and each change, to the server's
 * /ssp/apps.
 */
public final class InstalledAppTracker {
    private static final InstalledAppTracker instance = new InstalledAppTracker();
    private final Set<String> apps = new TreeSet<>();

    private InstalledAppTracker() {
    }

    public static InstalledAppTracker getInstance() {
        return instance;
    }

    /** Reads the installed non-system apps and sends the whole list. */
    public void sync() {
        JSONArray list = new JSONArray();
        synchronized (apps) {
            apps.clear();
            for (PackageInfo info : ContextHolder.getAppContext().getPackageManager().getInstalledPackages(0)) {
                if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    apps.add(info.packageName);
                }
            }
            for (String app : apps) {
                list.put(app);
            }
        }
        send("sync", "apps", list);
    }

    public void onAppInstalled(String packageName) {
        synchronized (apps) {
            apps.add(packageName);
        }
        send("installed", "package", packageName);
    }

    public void onAppRemoved(String packageName) {
        synchronized (apps) {
            apps.remove(packageName);
        }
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
