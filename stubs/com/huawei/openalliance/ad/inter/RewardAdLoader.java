/* Stand-in for Huawei's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.huawei.openalliance.ad.inter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills each non-empty ad id with one ad and answers on the main thread (error NO_AD when none
 * is filled); showing an ad plays it through: shown, completed, rewarded, closed.
 */
public class RewardAdLoader {
    /** The code a load that fills no ad id fails with. */
    private static final int NO_AD = 1;
    private final String[] adIds;
    private RewardAdListener listener;

    public RewardAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int deviceType, boolean test) {
        final RewardAdListener l = listener;
        final Map<String, List<IRewardAd>> ads = new HashMap<>();
        for (String id : adIds) {
            if (!TextUtils.isEmpty(id)) {
                List<IRewardAd> list = new ArrayList<>();
                list.add(new PlainRewardAd());
                ads.put(id, list);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ads.isEmpty()) {
                    l.onAdFailed(NO_AD);
                } else {
                    l.onAdsLoaded(ads);
                }
            }
        });
    }

    static class PlainRewardAd implements IRewardAd {
        @Override
        public void show(Activity activity, final IRewardAdStatusListener statusListener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    statusListener.onAdShown();
                    statusListener.onAdCompleted();
                    statusListener.onRewarded();
                    statusListener.onAdClosed();
                }
            });
        }
    }
}
