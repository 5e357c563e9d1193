/* Stand-in for Sigmob's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

/**
 * Fills any request with a placement id and answers on the main thread; showing a loaded
 * placement plays it through: start, end (the reward), close.
 */
public class WindRewardedVideoAd {
    /** The codes of a load without a placement id and of a show of a placement not loaded. */
    private static final int NO_PLACEMENT = 1;
    private static final int NOT_READY = 2;
    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    private final Set<String> loaded = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(Activity activity, final WindRewardAdRequest request) {
        final WindRewardedVideoAdListener l = listener;
        final String id = request.getPlacementId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(id)) {
                    l.onVideoAdLoadError(new WindAdError(NO_PLACEMENT, "placement id is empty"), id);
                    return;
                }
                loaded.add(id);
                l.onVideoAdPreLoadSuccess(id);
                l.onVideoAdLoadSuccess(id);
            }
        });
    }

    public void show(Activity activity, final WindRewardAdRequest request) {
        final WindRewardedVideoAdListener l = listener;
        final String id = request.getPlacementId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!loaded.remove(id)) {
                    l.onVideoAdPlayError(new WindAdError(NOT_READY, "ad not ready"), id);
                    return;
                }
                l.onVideoAdPlayStart(id);
                l.onVideoAdPlayEnd(id);
                l.onVideoAdClosed(new WindRewardInfo(), id);
            }
        });
    }
}
