package com.sydavik.uplus;

import android.app.Activity;

import com.sydavik.uinternal.core.rewardvideo.RewardVideoAd;

/**
 * Base of the reward video adapters of the platforms: load results and show/reward/close go to
 * the listener, which is a RewardVideoManager.RewardLoadTask.
 */
public abstract class BaseAdAdapter extends BaseAdProvider<RewardVideoListener> implements RewardVideoAd {
    public BaseAdAdapter(Activity activity, AdSlotConfig config, RewardVideoListener listener) {
        super(activity, config, listener);
    }

    /** Requests an ad from the platform; the result comes back through the listener. */
    public abstract void load();

    /** The platform's code, as used in the errors that the adapter reports. */
    public int getAdType() {
        // Taken from the slot config, so reported errors carry whatever code the config names.
        return config.adType;
    }

    /** A reward video is freed by its platform once it has been closed: nothing to do here. */
    @Override
    public void destroy() {
    }

    public void markPlayStarted() {
    }

    public void markFinished() {
    }
}
