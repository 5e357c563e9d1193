package com.sydavik.uplus;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;

public class BaiduRewardAdapter extends BaseAdAdapter {

    public RewardVideoAd rewardVideoAd;

    public BaiduRewardAdapter(Activity activity, AdSlotConfig config, RewardVideoListener listener) {
        super(activity, config, listener);
    }

    @Override
    public void show(Activity activity) {
        if (this.rewardVideoAd != null) {
            this.rewardVideoAd.show();
        }
    }

    @Override
    public void load() {
        AdSdkInitializer.initBaidu(this.activity, this.config.rewardAppId);

        rewardVideoAd = new RewardVideoAd(this.activity, this.config.rewardSlotId, new BaiduRewardListener(), true);
        rewardVideoAd.load();
    }

    public class BaiduRewardListener implements RewardVideoAd.RewardVideoAdListener {

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void playCompletion() {
            if (listener != null) {
                listener.onReward();
                listener.onVideoComplete();
            }
        }

        @Override
        public void onAdClose(float progress) {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdFailed(String reason) {
            // 广告填充失败
            if (listener != null) {
                listener.onError(8, -1, reason);
            }
        }

        @Override
        public void onVideoDownloadFailed() {
            if (listener != null) {
                listener.onVideoError(8);
            }
        }

        @Override
        public void onVideoDownloadSuccess() {
            // 广告物料（视频等）加载完成
        }

        @Override
        public void onAdLoaded() {
            if (listener != null) {
                listener.onAdLoaded(BaiduRewardAdapter.this);
                listener.onLoadSuccess();
            }
        }

        @Override
        public void onAdSkip(float skipPos) {

        }
    }
}
