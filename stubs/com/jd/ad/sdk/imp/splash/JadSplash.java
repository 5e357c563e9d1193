/* Stand-in for JD's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.jd.ad.sdk.imp.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Fills any load with a placement id and answers on the main thread after a network round trip
 * (LATENCY_MILLIS): load success, then the rendered plain splash view (a click on it reports a
 * click, its skip label a dismiss). Once on screen it reports its exposure and dismisses itself
 * after the skip time. Without a placement id the load fails.
 */
public class JadSplash {
    /** How long a load takes to answer. */
    public static final long LATENCY_MILLIS = 200L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final JadPlacementParams params;
    private JadListener listener;

    public JadSplash(Context context, JadPlacementParams params, JadListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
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
        }, LATENCY_MILLIS);
    }

    private View render(String id, final JadListener l) {
        FrameLayout view = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setText("JD splash " + id);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0xe1, 0x25, 0x1b));
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onAdClicked();
            }
        });
        view.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(context);
        skip.setText("skip");
        skip.setTextColor(Color.WHITE);
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                l.onAdDismissed();
            }
        };
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(dismiss);
                dismiss.run();
            }
        });
        view.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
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
                handler.postDelayed(dismiss, Math.max(params.getSkipTime(), 1) * 1000L);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
