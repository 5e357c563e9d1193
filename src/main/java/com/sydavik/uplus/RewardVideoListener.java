package com.sydavik.uplus;

import com.sydavik.uinternal.core.UBaseListener;
import com.sydavik.uinternal.core.rewardvideo.RewardVideoAd;

/**
 * Callbacks for the reward video ad lifecycle.
 */
public interface RewardVideoListener extends UBaseListener {
    void onAdClicked();

    void onAdClosed();

    void onAdLoadFailed();

    void onAdLoadStart();

    void onAdLoaded(RewardVideoAd rewardVideoAd);

    /** The platform has the ad ready (its material is cached), after or beside onAdLoaded. */
    void onLoadSuccess();

    void onAdShow();

    void onReward();

    void onVideoComplete();

    void onVideoError(int errorCode);
}
