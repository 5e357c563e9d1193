/* Stand-in for Huawei's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.listeners.AdActionListener;
import com.huawei.openalliance.ad.inter.listeners.AdListener;

/**
 * A splash view that fills any load with an ad slot id, answering on the main thread: it shows a
 * plain ad and reports loaded; once on screen it reports showed and, 5 seconds later, dismissed.
 * A click on the ad reports a click. Without an ad slot id the load fails.
 */
public class PPSSplashView extends FrameLayout {
    /** The code a load without an ad slot id fails with. */
    private static final int NO_FILL = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSlotParam adSlotParam;
    private AdActionListener actionListener;
    private AdListener adListener;
    private boolean loaded;

    public PPSSplashView(Context context) {
        super(context);
    }

    public void setAdSlotParam(AdSlotParam param) {
        this.adSlotParam = param;
    }

    public void setAdActionListener(AdActionListener listener) {
        this.actionListener = listener;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                String id = adSlotParam != null && !adSlotParam.getAdIds().isEmpty() ? adSlotParam.getAdIds().get(0) : null;
                if (TextUtils.isEmpty(id)) {
                    adListener.onAdFailedToLoad(NO_FILL);
                    return;
                }
                TextView ad = new TextView(getContext());
                ad.setText("Huawei splash " + id);
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(Color.rgb(0x6d, 0x4c, 0x41));
                ad.setGravity(Gravity.CENTER);
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onAdClick();
                        }
                    }
                });
                addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!loaded) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (actionListener != null) {
                    actionListener.onAdShowed();
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdDismissed();
                }
            }
        }, 5000L);
    }
}
