/* Stand-in for Baidu's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.baidu.mobads.sdk.api;

/** What an InterstitialAd reports. */
public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
