package com.sydavik.uplus;

import android.content.Context;

import java.util.List;

/** 广告监听转发类 */
public class ForwardingAdListener implements AdRequestCallback {
  public Context context;
  public AdRequestCallback listener;
  public AdSlotConfig adSlot;
  public AdRequestParams params;

  public ForwardingAdListener(Context ctx, AdSlotConfig adSlot, AdRequestCallback listener) {
    this.adSlot = adSlot;
    // Only the application context is kept. A null adSlot throws NullPointerException here.
    context = ctx.getApplicationContext();
    SensorTracker.registerSensor();
    // The sensor is registered before the params are built from the slot's appKey, appId and
    // slotId.
    params = new AdRequestParams(context, this.adSlot.appKey, this.adSlot.appId, this.adSlot.slotId);
    this.listener = listener;
  }

  @Override
  public void onAdsLoaded(List<AdConfig> result) {
    // With no listener, results are dropped.
    if (listener != null) {
      listener.onAdsLoaded(result);
    }
  }

  @Override
  public void onError(int code, String msg) {
    if (listener != null) {
      listener.onError(code, msg);
    }
  }
}
