/* Stand-in for JD's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.jd.ad.sdk.imp.banner;

import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Answers a load at once with a plain banner view (a click on it reports a click, its "×" a
 * dismiss); the view reports its exposure when it is put on screen.
 */
public class JadBanner extends JadAd {
    public JadBanner(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener, 0L);
    }

    @Override
    protected View render(String id, final JadListener l) {
        return adView("JD banner " + id, 150, "×", new Runnable() {
            @Override
            public void run() {
                l.onAdDismissed();
            }
        }, l, null);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
