/* Stand-in for JD's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.jd.ad.sdk.imp.splash;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Answers a load after a network round trip (LATENCY_MILLIS) with a plain splash view (a click on
 * it reports a click, its skip label a dismiss). Once on screen it reports its exposure and
 * dismisses itself after the skip time.
 */
public class JadSplash extends JadAd {
    /** How long a load takes to answer. */
    private static final long LATENCY_MILLIS = 200L;

    public JadSplash(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener, LATENCY_MILLIS);
    }

    @Override
    protected View render(String id, final JadListener l) {
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                l.onAdDismissed();
            }
        };
        return adView("JD splash " + id, FrameLayout.LayoutParams.MATCH_PARENT, "skip", new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(dismiss);
                dismiss.run();
            }
        }, l, new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(dismiss, Math.max(params.getSkipTime(), 1) * 1000L);
            }
        });
    }
}
