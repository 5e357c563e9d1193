/*
 * Listener for one interstitial request: it relays SDK events to the JS callback and shows the ad
 * as soon as it loads.
 */
package com.sydavik.weex.ads;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.sydavik.uinternal.core.interstitial.InterstitialAd;
import com.sydavik.uinternal.core.interstitial.InterstitialAdListener;

public class InterstitialAdHandler extends ActivityCallbackHolder implements InterstitialAdListener {
    public InterstitialAdHandler(Activity activity) {
        super(activity);
    }
    @Override
    public void onInterstitialAdLoad(InterstitialAd interstitialAd) {
        // If the activity was collected or no ad came back, nothing is sent and nothing is shown,
        // so JS gets no loaded event.
        if (getActivity() == null || interstitialAd == null) {
            return;
        }
        if(callback != null){
            JSONObject event = AdEventBuilder.buildEvent(AdComponent.INTER, 1);
            callback.invokeAndKeepAlive(event);
        }
        // The loaded event goes out before show is called, so JS sees it ahead of any show event.
        interstitialAd.show(getActivity());
    }
    @Override
    public void onAdShow() {
        if(callback != null){
            JSONObject event = AdEventBuilder.buildEvent(AdComponent.INTER, 2);
            callback.invokeAndKeepAlive(event);
        }
    }

    @Override
    public void onAdClicked() {
        if(callback != null){
            JSONObject event = AdEventBuilder.buildEvent(AdComponent.INTER, 3);
            callback.invokeAndKeepAlive(event);
        }
    }

    @Override
    public void onError(int type, int code, String message) {
        // Errors are reported with the interstitial type, whatever type the SDK passes.
        if(callback != null){
            JSONObject event = AdEventBuilder.buildErrorEvent(AdComponent.INTER, code, message);
            callback.invokeAndKeepAlive(event);
        }
    }

    @Override
    public void onAdClosed() {
        if(callback != null){
            JSONObject event = AdEventBuilder.buildEvent(AdComponent.INTER, 5);
            callback.invokeAndKeepAlive(event);
        }
    }
}
