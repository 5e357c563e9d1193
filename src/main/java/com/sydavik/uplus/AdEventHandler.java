package com.sydavik.uplus;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

/** 广告行为处理类 */
public class AdEventHandler implements DownloadCallback {

  /** Activity 上下文 */
  public Context context;

  /** 广告行为处理 */
  public AdActionHandler actionHandler;

  /** 请求上报 */
  public TrackingReporter tracker;
  public AdSlotConfig adSlot;
  public AdConfig adItem;

  /**
   * adItem is looked up by adKey, and adSlot is the shared RewardVideoState config. The reporter
   * gets the click info passed in.
   */
  public AdEventHandler(Activity activity, String adKey, ClickInfo clickInfo) {
    context = activity;
    adItem = AdUtils.getCachedItem(adKey);
    adSlot = RewardVideoState.config;
    tracker = new TrackingReporter(adItem);
    tracker.clickInfo = clickInfo;
    actionHandler = new AdActionHandler(context, adItem);
    // Action results come back to this object's DownloadCallback methods, and tracking goes through
    // the same reporter.
    actionHandler.callback = this;
    actionHandler.tracker = tracker;
  }

  /**
   * 上报错误
   *
   * @param code code
   * @param subCode subCode
   */
  public void reportError(int code, int subCode) {
    // Builds a type 23 request with the code and sub-code added. Failures are swallowed.
    try {
      JSONObject errJson = AdUtils.buildRequestJson(context, 23, adSlot);
      errJson.put("errorCode", code);
      errJson.put("errorExtra", subCode);
      AdConfigLoader.postReport(adSlot, errJson);
    } catch (Exception ignored) {
    }
  }

  /**
   * Each step is reported with its own code: 4 when the download is done, 5 when the app is
   * installed, 24 when the download starts.
   */
  @Override
  public void onDownloaded(String unused, Uri uri) {
    AdConfigLoader.reportEvent(context, 4, adSlot);
  }

  @Override
  public void onInstalled(String uri) {
    AdConfigLoader.reportEvent(context, 5, adSlot);
  }

  @Override
  public void onDownloadStarted(String unused) {
    AdConfigLoader.reportEvent(context, 24, adSlot);
  }

  /** The reward of a reward video was given. */
  public void reportReward() {
    AdConfigLoader.reportEvent(context, 6, adSlot);
  }

  public void release() {}
}
