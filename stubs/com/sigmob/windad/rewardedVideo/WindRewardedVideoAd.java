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
                    l.onVideoAdLoadError(new WindAdError(500422, "placement id is empty"), id);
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
                    l.onVideoAdPlayError(new WindAdError(600100, "ad not ready"), id);
                    return;
                }
                l.onVideoAdPlayStart(id);
                l.onVideoAdPlayEnd(id);
                l.onVideoAdClosed(new WindRewardInfo(), id);
            }
        });
    }
}
