/*
 * Listener for one reward video request: it shows the video once loaded and relays its events to
 * the JS callback. Video completion, reward and click each lead to grantReward, which emits event
 * 8 at most once per handler through the rewarded flag.
 */
package com.sydavik.weex.ads;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.sydavik.uinternal.core.rewardvideo.RewardVideoAd;
import com.sydavik.uinternal.core.rewardvideo.RewardVideoAdListener;

public class RewardVideoAdHandler extends ActivityCallbackHolder implements RewardVideoAdListener {
    /**
     * Set by the first grantReward call and never cleared; UlModule builds a new handler for each
     * request, so the limit applies per request.
     */
    public boolean rewarded = false;

    public RewardVideoAdHandler(Activity activity) {
        super(activity);
    }

    @Override
    public void onRewardVideoAdLoad(RewardVideoAd rewardVideoAd) {
        // A null ad or a collected activity ends here, with no event and no show.
        if (rewardVideoAd == null || getActivity() == null) {
            return;
        }
        if(callback != null){
            JSONObject event = AdEventBuilder.buildEvent(AdComponent.REWARD_VIDEO, 1);
            callback.invokeAndKeepAlive(event);
        }

        rewardVideoAd.show(getActivity());
    }

    @Override
    public void onVideoComplete() {
        if(callback != null){
            JSONObject event = AdEventBuilder.buildEvent(AdComponent.REWARD_VIDEO, 6);
            callback.invokeAndKeepAlive(event);
        }
        grantReward();
    }

    @Override
    public void onReward(String verifyData) {
        if(callback != null){
            JSONObject event = AdEventBuilder.buildEvent(AdComponent.REWARD_VIDEO, 7);
            event.put("data",verifyData);
            callback.invokeAndKeepAlive(event);
        }
        grantReward();
    }

    /**
     * Trace: onVideoComplete sends 6 then 8; a later onReward sends 7 and returns here without a
     * second 8.
     */
    public void grantReward() {
        if (rewarded) {
            return;
        }
        rewarded = true;
        if(callback != null){
            JSONObject event = AdEventBuilder.buildEvent(AdComponent.REWARD_VIDEO, 8);
            callback.invokeAndKeepAlive(event);
        }
    }


    @Override
    public void onAdShow() {
        if(callback != null){
            JSONObject event = AdEventBuilder.buildEvent(AdComponent.REWARD_VIDEO, 2);
            callback.invokeAndKeepAlive(event);
        }
    }

    @Override
    public void onAdClicked() {
        if(callback != null){
            JSONObject event = AdEventBuilder.buildEvent(AdComponent.REWARD_VIDEO, 3);
            callback.invokeAndKeepAlive(event);
        }
        grantReward();
    }

    @Override
    public void onError(int type, int code, String message) {
        if(callback != null){
            JSONObject event = AdEventBuilder.buildErrorEvent(AdComponent.REWARD_VIDEO, code, message);
            callback.invokeAndKeepAlive(event);
        }
    }

    @Override
    public void onAdClosed() {
        if(callback != null){
            JSONObject event = AdEventBuilder.buildEvent(AdComponent.REWARD_VIDEO, 5);
            // invoke, unlike invokeAndKeepAlive, does not keep the callback alive for later calls.
            callback.invoke(event);
        }
    }
}
