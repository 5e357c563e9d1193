package com.norvabex.sspsdk.ssp.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ssp.SspServer;
import com.norvabex.sspsdk.ssp.model.AdInfo;
import com.norvabex.sspsdk.ssp.server.DauScheduler;
import com.norvabex.sspsdk.thread.TaskExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Requests splash ads from the server's /ssp/splash, which answers {"code":0,"ads":[ad, ...]}.
 */
public final class SplashAdLoader implements IQYNative {
    /** Error code for a failed request or an unreadable answer. */
    static final int ERROR_REQUEST = -1;
    /** Error code for an answer without ads. */
    static final int ERROR_NO_AD = 204;

    private final Activity activity;

    public SplashAdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers once: with the ad, an error, or onTimeout when the slot's timeout (if above 0)
     * passes first. Also starts the daily-active schedule.
     */
    @Override
    public void loadSplashAd(final QyAdSlot slot, final SplashAdListener listener) {
        // Runs on every load; DauScheduler posts its messages only once per process.
        DauScheduler.start();
        final Handler main = new Handler(Looper.getMainLooper());
        // Whichever of the timeout and the answer sets this first is the only one the listener
        // hears.
        final AtomicBoolean answered = new AtomicBoolean(false);
        final Runnable timeout = () -> {
            if (answered.compareAndSet(false, true)) {
                listener.onTimeout();
            }
        };
        // A timeout of 0 or less waits for the answer however long it takes.
        if (slot.getTimeout() > 0) {
            main.postDelayed(timeout, slot.getTimeout());
        }
        TaskExecutor.getInstance().execute(() -> {
            int code;
            AdInfo ad = null;
            try {
                JSONObject body = SspServer.params();
                body.put("codeId", slot.getCodeId());
                JSONObject answer = SspServer.post("/ssp/splash", body);
                // A missing code counts as a failed request.
                code = answer.optInt("code", ERROR_REQUEST);
                JSONArray ads = answer.optJSONArray("ads");
                // Only the first ad is used; any others are dropped.
                if (code == 0 && ads != null && ads.length() > 0) {
                    ad = new AdInfo(ads.getJSONObject(0));
                } else if (code == 0) {
                    code = ERROR_NO_AD;
                }
            } catch (Exception e) {
                Log.w("ssp_splash", "load failed: " + e);
                code = ERROR_REQUEST;
            }
            final int error = code;
            final AdInfo loaded = ad;
            // The listener is called and the splash built on the main thread.
            main.post(() -> {
                if (!answered.compareAndSet(false, true)) {
                    return;
                }
                // The timeout is removed only after the answer wins, so an answer that arrives
                // after a timeout is dropped.
                main.removeCallbacks(timeout);
                if (loaded == null) {
                    listener.onError(error);
                } else {
                    listener.onSplashAdLoad(new QySplash(activity, loaded, slot));
                }
            });
        });
    }
}
