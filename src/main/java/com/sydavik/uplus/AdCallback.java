package com.sydavik.uplus;

import com.sydavik.uinternal.core.UBaseListener;
import com.sydavik.uinternal.core.splash.SplashAd;

/** 结果回调 */
public interface AdCallback extends UBaseListener {

  /**
   * Adds splash load, show, click, close and countdown events to UBaseListener.
   */
  void onTick(long tick);

  void onAdLoaded(SplashAd splashAd);

  void onAdClicked();

  void onAdClosed();

  void onAdShow();
}
