/* Stand-in for JD's ad SDK (an ad service, not rebuilt): what its splash and banner share. */
package com.jd.ad.sdk.imp;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Fills any load with a placement id and answers on the main thread after latencyMillis: load
 * success, then the rendered plain view. Without a placement id the load fails.
 */
public abstract class JadAd {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final Context context;
    protected final JadPlacementParams params;
    protected JadListener listener;
    private final long latencyMillis;

    protected JadAd(Context context, JadPlacementParams params, JadListener listener, long latencyMillis) {
        this.context = context;
        this.params = params;
        this.listener = listener;
        this.latencyMillis = latencyMillis;
    }

    public void loadAd() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final JadListener l = listener;
                if (l == null) {
                    return;
                }
                String id = params.getPlacementId();
                if (TextUtils.isEmpty(id)) {
                    l.onAdLoadFailed(-1, "no fill: placement id is empty");
                    return;
                }
                l.onAdLoadSuccess();
                l.onAdRenderSuccess(render(id, l));
            }
        }, latencyMillis);
    }

    protected abstract View render(String id, JadListener l);

    /**
     * A plain ad view of the given height: the text fills it and a click on it reports a click;
     * the label in its top corner runs onLabel. Once on screen it reports its exposure and runs
     * onScreen, if one is given.
     */
    protected View adView(String text, int height, String label, final Runnable onLabel, final JadListener l,
                          final Runnable onScreen) {
        FrameLayout view = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setText(text);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0xe1, 0x25, 0x1b));
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onAdClicked();
            }
        });
        view.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        TextView corner = new TextView(context);
        corner.setText(label);
        corner.setTextColor(Color.WHITE);
        corner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLabel.run();
            }
        });
        view.addView(corner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onAdExposure();
                    }
                });
                if (onScreen != null) {
                    onScreen.run();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
