/* Stand-in for Baidu's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Answers a load on the main thread: ready with an ad place id, failed without one. showAd puts a
 * plain ad in a dialog over the Activity and reports present; a click on it reports a click, its
 * "×" closes it and reports dismissed.
 */
public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;
    private Dialog dialog;

    public InterstitialAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(adPlaceId)) {
                    listener.onAdFailed("no fill: ad place id is empty");
                    return;
                }
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        if (!ready || !(context instanceof Activity) || listener == null) {
            return;
        }
        final InterstitialAdListener l = listener;
        dialog = new Dialog(context);
        FrameLayout content = new FrameLayout(context);
        PlainAd.fill(content, "Baidu interstitial " + adPlaceId, 600, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onAdClick(InterstitialAd.this);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                l.onAdDismissed();
            }
        });
        dialog.setContentView(content);
        dialog.show();
        l.onAdPresent();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        listener = null;
    }
}
