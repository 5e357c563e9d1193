/*
 * Adapts the Sigmob rewarded-video SDK to the common reward listener. load initialises the SDK
 * from the slot's app keys, then asks the shared WindRewardedVideoAd instance to load the slot's
 * placement, and show later plays that same request. SDK callbacks arrive on SigmobRewardListener,
 * which forwards each to the listener and records play start or finish. Errors are reported with
 * platform code 12, the same value getAdType returns.
 */
package com.sydavik.uplus;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import lombok.SneakyThrows;

public class SigmobRewardAdapter extends BaseAdAdapter {
    public WindRewardAdRequest adRequest;

    public SigmobRewardAdapter(Activity activity, AdSlotConfig adSlotConfig, RewardVideoListener listener) {
        super(activity, adSlotConfig, listener);
    }

    @Override
    @SneakyThrows
    public void load() {
        // 初始化sdk
        String appKeyAndId = config.appKeys;
        // appKeys must hold a comma-separated pair; without a comma load throws, and SneakyThrows
        // lets that checked exception escape without a throws clause.
        if (appKeyAndId.contains(",")) {
            AdSdkInitializer.initWindAds(activity, appKeyAndId);
        } else {
            throw new Exception("reward sdk init error");
        }
        WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        adRequest = new WindRewardAdRequest(config.placementId, null, null);
        // The listener is set on the shared instance before loadAd, so callbacks for this load
        // reach this adapter.
        windRewardedVideoAd.setWindRewardedVideoAdListener(new SigmobRewardListener());
        windRewardedVideoAd.loadAd(activity, adRequest);
    }

    @Override
    public void show(Activity activity) {
        WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        // Uses the request stored by load, so load must run first; before that adRequest is null.
        windRewardedVideoAd.show(activity, adRequest);
    }

    @Override
    public int getAdType() {
        return 12;
    }

    public class SigmobRewardListener implements WindRewardedVideoAdListener {
        public void onVideoAdLoadSuccess(String placementId) {
            if (listener != null) {
                listener.onAdLoaded(SigmobRewardAdapter.this);
            }
        }

        public void onVideoAdPreLoadSuccess(String placementId) {
            if (listener != null) {
                listener.onLoadSuccess();
            }
        }

        public void onVideoAdPlayStart(String placementId) {
            if (listener != null) {
                listener.onAdShow();
            }
            markPlayStarted();
        }

        public void onVideoAdPlayEnd(String placementId) {
            if (listener != null) {
                listener.onVideoComplete();
                // Reaching the end of playback both completes the video and grants the reward.
                listener.onReward();
            }
            markFinished();
        }

        public void onVideoAdClicked(String placementId) {
            if (listener != null) {
                listener.onAdClicked();
            }
            // A click also counts as finished, the same as the end of playback.
            markFinished();
        }

        public void onVideoAdClosed(WindRewardInfo info, String placementId) {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        public void onVideoAdLoadError(WindAdError error, String placementId) {
            if (listener != null) {
                listener.onError(12, error.getErrorCode(), error.getMessage());
            }
        }

        public void onVideoAdPlayError(WindAdError error, String placementId) {
            if (listener != null) {
                listener.onVideoError(12);
            }
        }

        public void onVideoAdPreLoadFail(String placementId) {
            if (listener != null) {
                ErrorCode error = ErrorCode.REWARD_VIDEO_PRE_ERROR;
                listener.onError(12, error.code, error.message);
            }
        }
    }
}
