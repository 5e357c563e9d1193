/*
 * Watches one download until it finishes and then watches for its package to be installed,
 * reporting each event through a callback. When the download completes, it reads the APK's package
 * name from the file. On Android N and later it wraps the file in a content URI, then calls
 * onDownloaded. A later package-added broadcast for the same package calls onInstalled. One
 * unregisterReceivers call removes both registrations.
 */
package com.sydavik.uplus;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.sydavik.uinternal.content.UFileProvider;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {

    public long downloadId;
    public DownloadCallback callback;
    /**
     * May start null; it is replaced by the name read from the APK when that name is non-empty, or
     * in any case if it started null.
     */
    public String packageName;

    public DownloadReceiver(long downloadId, String packageName, DownloadCallback callback) {
        this.packageName = packageName;
        this.downloadId = downloadId;
        this.callback = callback;
    }

    public void registerReceivers(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(this, intentFilter);

        IntentFilter installFilter = new IntentFilter();
        installFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        installFilter.addDataScheme("package");
        // The same instance is registered under two filters, which is why a single
        // unregisterReceiver(this) removes both.
        context.registerReceiver(this, installFilter);
    }

    public void unregisterReceivers(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && context != null) {
                    if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

                        Context targetContext = context.getApplicationContext();

                        // Broadcasts for other downloads are ignored, as are broadcasts with no
                        // id, which read as -1.
                        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                        if (downloadId == id) {
                            Uri uri = AdUtils.getDownloadUri(targetContext, id);
                            if (uri != null && uri.getPath() != null) {
                                String pkgName = AdUtils.getApkPackageName(targetContext, uri.getPath());
                                // Example: with packageName "a" and an empty pkgName, "a" is kept;
                                // with packageName null, it becomes the empty pkgName.
                                if (packageName == null || !TextUtils.isEmpty(pkgName)) {
                                    packageName = pkgName;
                                }
                            }
                            if (callback != null) {
                                // From Android N, file URIs passed to other apps throw
                                // FileUriExposedException, so the path becomes a content URI under
                                // the app's ".AdxFileProvider" authority, which must be declared
                                // in the manifest.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && uri != null && uri.getPath() != null) {
                                    File file = new File(uri.getPath());
                                    uri = UFileProvider.getUriForFile(context, context.getPackageName() +".AdxFileProvider", file);

                                }
                                if (uri != null) {
                                    callback.onDownloaded(packageName, uri);
                                }

                            }


                        }
                    }else if (Intent.ACTION_PACKAGE_ADDED.equals(action) && intent.getData() != null) {
                        String installedPackage = intent.getData().getSchemeSpecificPart();
                        // Matches against packageName, which may have been replaced by the name
                        // read from the downloaded APK.
                        if (installedPackage != null && installedPackage.equals(packageName)) {
                            if (callback != null) {
                                callback.onInstalled(packageName);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
