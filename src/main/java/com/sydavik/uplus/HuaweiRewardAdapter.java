package com.sydavik.uplus;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.List;
import java.util.Map;

public class HuaweiRewardAdapter extends BaseAdAdapter {

    // 激励视频广告加载器
    public RewardAdLoader rewardAdLoader;
    // 激励视频广告
    public IRewardAd rewardAd;

    public HuaweiRewardAdapter(Activity activity, AdSlotConfig config, RewardVideoListener listener) {
        super(activity, config, listener);
    }

    @Override
    public void show(Activity activity) {
        if (rewardAd != null && activity != null) {
            rewardAd.show(activity, new HuaweiRewardListener());
        }
    }

    @Override
    public void load() {
        AdSdkInitializer.initHiAd(this.activity);
        rewardAdLoader = new RewardAdLoader(this.activity, new String[]{this.config.rewardSlotId});
        rewardAdLoader.setListener(new HuaweiRewardListener());
        rewardAdLoader.loadAds(4, false);
    }

    public class HuaweiRewardListener implements RewardAdListener, IRewardAdStatusListener {

        @Override
        public void onAdsLoaded(Map<String, List<IRewardAd>> rewardAds) {
            if (rewardAds == null || rewardAds.size() == 0 || rewardAds.get(config.rewardSlotId) == null || rewardAds.get(config.rewardSlotId).size() == 0) {
                if (listener != null) {
                    listener.onError(15, -1008001001, "ads is empty");
                }
            } else {
                rewardAd = rewardAds.get(config.rewardSlotId).get(0);
                if (listener != null) {
                    listener.onAdLoaded(HuaweiRewardAdapter.this);
                    listener.onLoadSuccess();
                }
            }
        }

        @Override
        public void onAdFailed(int errorCode) {
            if (listener != null) {
                listener.onError(15, errorCode, ErrorCode.SDK_NO_AD_MATCH.message);
            }
        }

        @Override
        public void onAdError(int errorCode, int extraCode) {
            if (listener != null) {
                listener.onError(15, errorCode, String.valueOf(extraCode));
            }
        }

        @Override
        public void onAdShown() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdCompleted() {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onRewarded() {
            if (listener != null) {
                listener.onReward();
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
