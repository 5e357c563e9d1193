/* Stand-in for Baidu's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

/**
 * A banner that loads once it is put on screen, answering on the main thread: with an ad place id
 * it fills itself with a plain ad (a click on it reports a click, its "×" a close) and reports
 * ready, then show; without one it fails.
 */
public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adPlaceId;
    private AdViewListener listener;
    private boolean started;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            return;
        }
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    private void load() {
        final AdViewListener l = listener;
        if (l == null) {
            return;
        }
        if (TextUtils.isEmpty(adPlaceId)) {
            l.onAdFailed("no fill: ad place id is empty");
            return;
        }
        PlainAd.fill(this, "Baidu banner " + adPlaceId, 150, new OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onAdClick(new JSONObject());
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onAdClose(new JSONObject());
            }
        });
        l.onAdReady(this);
        l.onAdShow(new JSONObject());
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        removeAllViews();
    }
}
