package com.norvabex.sspsdk.ssp.splash;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.norvabex.sspsdk.IQySplash;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.component.download.DownloadAppInfo;
import com.norvabex.sspsdk.component.download.DownloadTask;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.constant.EventProperty;
import com.norvabex.sspsdk.ssp.model.AdInfo;
import com.norvabex.sspsdk.ssp.report.EventReporter;
import com.norvabex.sspsdk.ssp.server.InstallManager;
import com.norvabex.sspsdk.ssp.server.ServerResult;
import com.norvabex.sspsdk.util.StringUtils;

import java.io.File;
import java.util.HashMap;

/**
 * A loaded splash: shows once attached (after the caller's turn on the main thread, so a
 * listener set right after the load hears it), counts down once its creative is ready, and on a click
 * reports it and opens the landing page or starts the app's download, which it installs once
 * finished (the install manager holds the splash, its listener, weakly).
 */
final class QySplash implements IQySplash, SplashCallback, InstallManager.ResultListener {
    private static final int MSG_TICK = 1;

    private final Activity activity;
    private final AdInfo ad;
    private final SplashView view;
    /**
     * Ticks run on the main looper, so countdown updates reach the view on the UI thread.
     */
    private final CallbackHandler handler = new CallbackHandler(Looper.getMainLooper(), msg -> tick());
    private IAdInteractionListener listener;
    private int remaining;
    private boolean counting;
    private boolean shown;
    private boolean finished;

    QySplash(Activity activity, AdInfo ad, QyAdSlot slot) {
        this.activity = activity;
        this.ad = ad;
        view = new SplashView(activity);
        view.setListener(this);
        view.setupView(ad, ad.isSkippable(), slot);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.post(QySplash.this::show);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops ticking and playback without calling finish, so a detach reports neither a
                // skip nor a time-over.
                handler.removeMessages(MSG_TICK);
                view.stopVideo();
            }
        });
    }

    @Override
    public View getSplashView() {
        return view;
    }

    @Override
    public void setSplashInteractionListener(IAdInteractionListener listener) {
        this.listener = listener;
    }

    private void show() {
        // The show is reported once, even if the view is attached again.
        if (shown) {
            return;
        }
        shown = true;
        EventReporter.getInstance().report(ad, AdEvent.AD_EVENT_SHOW, null);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onCountdown(int countdown) {
        // Only the first ready signal starts the countdown; its argument is ignored in favour of
        // the ad's duration.
        if (counting || finished) {
            return;
        }
        counting = true;
        // E.g. a duration of 5 shows 5, then 4 down to 0 a second apart, and the tick that shows 0
        // calls finish 5 s after the start. A duration of 0 or less finishes on the first tick,
        // after 1 s.
        remaining = ad.getDuration();
        view.updateCountdown(remaining);
        handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
    }

    private void tick() {
        remaining--;
        view.updateCountdown(remaining);
        if (remaining > 0) {
            handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
        } else {
            finish(false);
        }
    }

    @Override
    public void onSplashEvent(SplashEvent event) {
        // Once finished, clicks, closes and video events are all ignored.
        if (finished) {
            return;
        }
        switch (event.getClickType()) {
            case ClickType.CLOSE:
                finish(true);
                break;
            case ClickType.GRAPHIC:
                click(event);
                break;
            case ClickType.VIDEO:
                // A video that fails to play ends the splash; its other events change nothing.
                if (event.getEventCode() == VideoPlayerMessageType.MEDIA_ERROR) {
                    finish(false);
                }
                break;
            default:
                break;
        }
    }

    private void click(SplashEvent event) {
        HashMap<EventProperty, Object> properties = new HashMap<>();
        properties.put(EventProperty.KEY_CLICK_X, event.getTouchX());
        properties.put(EventProperty.KEY_CLICK_Y, event.getTouchY());
        EventReporter.getInstance().report(ad, AdEvent.AD_EVENT_CLICK, properties);
        if (listener != null) {
            listener.onAdClick();
        }
        // A download URL takes precedence; the landing URL is opened only when there is none.
        if (!StringUtils.isEmpty(ad.getDownloadUrl())) {
            DownloadAppInfo app = new DownloadAppInfo(ad);
            // Registered once however often the ad is clicked, so a finished download installs once.
            InstallManager.getInstance().removeListener(app, this);
            // Code 5 means a finished stored record, so the expected file is installed at once
            // instead of downloading again.
            if (InstallManager.getInstance().queryStatus(app, this).getCode() == 5) {
                onResult(new ServerResult(DownloadTask.file(activity, app.getDownloadKey()).getAbsolutePath()));
            } else if (InstallManager.precheckAd(app) == 1) {
                InstallManager.getInstance().toggleDownload(app);
            }
        } else if (!StringUtils.isEmpty(ad.getLandingUrl())) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLandingUrl())));
            } catch (ActivityNotFoundException e) {
                Log.w("ssp_splash", "no app opens " + ad.getLandingUrl());
            }
        }
    }

    /** A finished download (a result with the APK's path) starts the system's installer. */
    @Override
    public void onResult(ServerResult result) {
        // Other results, such as progress, pause, error or install, are ignored.
        if (result.getCode() != 5 || result.getData() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared for this app, or getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".AdxFileProvider",
                new File(result.getData())), "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK is needed because the
        // application context starts the activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getApplicationContext().startActivity(intent);
    }

    /** Ends the splash once: a skip, or the countdown's (or the video's) end. */
    private void finish(boolean skipped) {
        if (finished) {
            return;
        }
        finished = true;
        // Stops any pending tick and the video, even when no listener is set.
        handler.removeMessages(MSG_TICK);
        view.stopVideo();
        // Without a listener the splash still stops, but its end goes unreported.
        if (listener == null) {
            return;
        }
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }
}
