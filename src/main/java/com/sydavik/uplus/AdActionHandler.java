package com.sydavik.uplus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.sydavik.uinternal.activity.ADActivity;
import com.sydavik.uinternal.content.UFileProvider;

import java.io.File;

/**
 * Carries out an ad click as a mini program, deeplink, download and install, or landing page, and
 * reports each step to the tracker. downloadState is 0 idle, 1 downloading, 2 downloaded, 3
 * installed.
 */
public class AdActionHandler implements ClickUrlCallback, AdClickHandler, DownloadCallback {
    public Context context;
    public DownloadCallback callback;
    public AdConfig adInfo;
    public TrackingReporter tracker;
    public int downloadState = 0;
    public long downloadId = -1L;
    public DownloadReceiver downloader;

    public AdActionHandler(Context context, AdConfig adInfo) {
        // The application context is kept so no Activity is held; it also needs
        // FLAG_ACTIVITY_NEW_TASK to start activities.
        this.context = context.getApplicationContext();
        this.adInfo = adInfo;
    }

    @Override
    public void onResolved(ResolvedClick pair) {
        // The resolved link replaces brand before dispatch, so dispatchClick works with the
        // resolved link.
        this.tracker.replaceClickId(pair);
        this.adInfo.brand = pair.link;
        this.dispatchClick();
    }

    public final boolean hasTarget() {
        // True only for a deeplink with a non-empty packageName.
        return null != this.adInfo.deeplink && null != this.adInfo.deeplink.packageName && this.adInfo.deeplink.packageName.length() > 0;
    }

    /**
     * Action 1 and 3 open the landing page and 2 downloads; any other value does nothing.
     */
    public final void handleAction(int actionType, String url) {
        String packageName = null;
        Uri installUri = null;
        if (actionType != 1) {
            if (actionType == 2) {
                int state = this.downloadState;
                // Any state outside 1 to 3 starts a new download.
                if (state != 1 && state != 2 && state != 3) {
                    this.downloadId = AdUtils.enqueueDownload(this.context, url, this.adInfo.title, this.adInfo.subtitle);
                    long downloadId = this.downloadId;
                    // The download counts as started only for an id above 0. Otherwise the state
                    // stays as it was, so the next click tries again.
                    if (downloadId > 0L) {
                        // At most one receiver per handler; an existing one is reused.
                        if (null == this.downloader) {
                            this.downloader = new DownloadReceiver(downloadId, this.adInfo.extra, this);
                            this.downloader.registerReceivers(this.context);
                        }

                        this.onDownloadStarted(this.adInfo.extra);
                        Toast.makeText(this.context, "开始下载", Toast.LENGTH_LONG).show();
                        this.downloadState = 1;
                    }
                    return;
                }

                Context context = this.context;
                if (null != context) {
                    int currentState = this.downloadState;
                    // State 1 only shows a toast, state 2 installs and state 3 launches the app.
                    if (currentState != 1) {
                        if (currentState != 2) {
                            if (currentState == 3) {
                                try {
                                    Uri fileUri = AdUtils.getDownloadUri(context, this.downloadId);
                                    if (null != fileUri && null != fileUri.getPath()) {
                                        packageName = AdUtils.getApkPackageName(context, fileUri.getPath());
                                    }
                                } catch (Exception e) {
                                }

                                // packageName stays null if the downloaded file or its package
                                // cannot be read.
                                AdUtils.launchApp(this.context, packageName);
                            }
                            return;
                        }

                        try {
                            Uri fileUri = AdUtils.getDownloadUri(context, this.downloadId);
                            // From Android N, file URIs cannot go to another app, so the file is
                            // shared through the SDK's provider. Its authority must match
                            // "<package>.AdxFileProvider".
                            if (null != fileUri && null != fileUri.getPath() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                    && null != fileUri.getPath()) {
                                File file = new File(fileUri.getPath());
                                installUri = UFileProvider.getUriForFile(context, context.getPackageName() + ".AdxFileProvider", file);
                            } else {
                                installUri = fileUri;
                            }
                        } catch (Exception e) {
                        }

                        AdUtils.installApk(this.context, installUri);
                        return;
                    }

                    Toast.makeText(context, "正在下载", Toast.LENGTH_LONG).show();
                }
                return;
            }

            if (actionType != 3) {
                return;
            }
        }

        Intent intent = new Intent();
        intent.setClass(this.context, ADActivity.class);
        // ADActivity's default delegate, 0, is the landing page, which reads "landUrl".
        intent.putExtra("landUrl", url);
        // Needed because the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    public final void dispatchClick() {
        // Tries in order: the mini program, then the deeplink if it resolves, then the target's
        // actionUrl, then the brand link.
        if (!AdUtils.launchMiniProgram(this.context, this.adInfo.deeplink)) {
            if (this.hasTarget()) {
                String packageName = this.adInfo.deeplink.packageName;
                if (AdUtils.canResolveUri(this.context, packageName)) {
                    AdUtils.openUrl(this.context, packageName);
                    this.tracker.endTime = System.currentTimeMillis();
                    this.tracker.reportDeeplinkOpen();
                    this.tracker.clearDeeplinkOpenEvents();
                } else {
                    AppTarget target = this.adInfo.deeplink;
                    int targetActionType = target.actionType;
                    String actionUrl = target.actionUrl;
                    if (null != actionUrl && actionUrl.length() > 0) {
                        if (targetActionType == 1) {
                            this.handleAction(1, actionUrl);
                        } else if (targetActionType == 2) {
                            this.handleAction(2, actionUrl);
                        } else {
                            // For other target types the ad's clickLimit picks the action, e.g.
                            // clickLimit 2 downloads actionUrl.
                            this.handleAction(this.adInfo.clickLimit, actionUrl);
                        }
                    } else {
                        this.handleAction(this.adInfo.clickLimit, this.adInfo.brand);
                    }
                }
            } else {
                this.handleAction(this.adInfo.clickLimit, this.adInfo.brand);
            }

        }
    }

    @Override
    public void onError(int state, String message) {
    }

    @Override
    public void onDownloadStarted(String result) {
        this.tracker.endTime = System.currentTimeMillis();
        this.tracker.reportDownloadStart();
        this.tracker.clearDownloadStartEvents();
        // Each report is preceded by a fresh endTime and followed by a fresh startTime, marking
        // the start of the next stage.
        this.tracker.startTime = System.currentTimeMillis();
        if (null != this.callback) {
            this.callback.onDownloadStarted(result);
        }

    }

    @Override
    public void onDownloaded(String result, Uri uri) {
        // State 2 is set before installApk, so a later click installs again instead of
        // downloading.
        this.downloadState = 2;
        AdUtils.installApk(this.context, uri);
        this.tracker.endTime = System.currentTimeMillis();
        this.tracker.reportDownloadEnd();
        this.tracker.startTime = System.currentTimeMillis();
        this.tracker.clearAllExceptStart();
        if (null != this.callback) {
            this.callback.onDownloaded(result, uri);
        }

    }

    @Override
    public void onInstalled(String result) {
        // From state 3, later clicks launch the app.
        this.downloadState = 3;
        this.downloader.unregisterReceivers(this.context);
        this.tracker.endTime = System.currentTimeMillis();
        this.tracker.reportInstalled();
        this.tracker.clearInstalledEvents();
        this.tracker.startTime = System.currentTimeMillis();
        if (this.hasTarget()) {
            String packageName = this.adInfo.deeplink.packageName;
            // The deeplink is tried first. Launching by the package in result is the fallback, and
            // it reports only the app start.
            if (AdUtils.openUrl(this.context, packageName)) {
                this.tracker.endTime = System.currentTimeMillis();
                this.tracker.reportAppStart();
                this.tracker.clearStartEvents();
                this.tracker.reportDeeplinkOpen();
                this.tracker.clearDeeplinkOpenEvents();
            } else if (AdUtils.launchApp(this.context, result)) {
                this.tracker.endTime = System.currentTimeMillis();
                this.tracker.reportAppStart();
                this.tracker.clearStartEvents();
            }
        } else if (AdUtils.launchApp(this.context, result)) {
            this.tracker.endTime = System.currentTimeMillis();
            this.tracker.reportAppStart();
            this.tracker.clearStartEvents();
        }

        if (null != this.callback) {
            this.callback.onInstalled(result);
        }

    }
}
