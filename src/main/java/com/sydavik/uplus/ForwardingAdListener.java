package com.sydavik.uplus;

import android.content.Context;

import java.util.List;

/** 广告监听转发类 */
public class ForwardingAdListener implements AdLoadCallback2 {
  public Context context;
  public AdLoadCallback2 listener;
  public AdSlotConfig adSlot;
  public AdRequestParams params;

  public ForwardingAdListener(Context ctx, AdSlotConfig adSlot, AdLoadCallback2 listener) {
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
  public void onError2(int code, String msg) {
    if (listener != null) {
      listener.onError2(code, msg);
    }
  }
}
