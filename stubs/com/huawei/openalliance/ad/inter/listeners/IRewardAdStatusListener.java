/* Stand-in for Huawei's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.huawei.openalliance.ad.inter.listeners;

public interface IRewardAdStatusListener {
    void onAdShown();

    void onAdClicked();

    void onAdCompleted();

    void onAdClosed();

    void onAdError(int errorCode, int extra);

    void onRewarded();
}
