/*
 * UBaseListener callbacks reporting show, click, video completion, close and reward text, plus
 * delivery of the loaded RewardVideoAd.
 */
package com.sydavik.uinternal.core.rewardvideo;

import com.sydavik.uinternal.core.UBaseListener;

public interface RewardVideoAdListener extends UBaseListener{

    void onAdShow();

    void onAdClicked();

    void onVideoComplete();

    void onAdClosed();

    void onReward(String rewardInfo);

    void onRewardVideoAdLoad(RewardVideoAd ad);
}
