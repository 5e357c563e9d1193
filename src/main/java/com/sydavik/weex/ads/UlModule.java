/*
 * Weex module exposing loadInter and loadRewardVideo to JS. Each call builds a fresh handler
 * holding the activity and callback, builds an ad request from the code id, and hands both to the
 * SDK.
 */
package com.sydavik.weex.ads;

import android.app.Activity;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.sydavik.uinternal.UNativeManager;
import com.sydavik.uinternal.model.UCode;

public class UlModule extends WXModule {
    @JSMethod(uiThread = true)
    public void loadInter(String codeId, JSCallback callback) {

        // The instance context must be an Activity; any other context makes this cast throw.
        Activity activity = (Activity) mWXSDKInstance.getContext();
        InterstitialAdHandler interstitialAdHandler = new InterstitialAdHandler(activity);
        interstitialAdHandler.callback = callback;

        UCode code = new UCode.Builder()
                .setCodeId(codeId).build();
        // Passes the handler's activity, which the local variable still keeps reachable at this
        // point.
        UNativeManager.loadInterstitialAd(interstitialAdHandler.getActivity(), code, interstitialAdHandler);
    }

    @JSMethod(uiThread = true)
    public void loadRewardVideo(String codeId, JSCallback callback) {

        Activity activity = (Activity) mWXSDKInstance.getContext();
        RewardVideoAdHandler rewardVideoAdHandler = new RewardVideoAdHandler(activity);
        rewardVideoAdHandler.callback = callback;

        // Reward videos are requested in vertical orientation, while interstitials leave it unset.
        UCode code = new UCode.Builder().setOrientation(UCode.Orientation.VERTICAL)
                .setCodeId(codeId).build();
        UNativeManager.loadRewardVideoAd(rewardVideoAdHandler.getActivity(), code, rewardVideoAdHandler);
    }
}
