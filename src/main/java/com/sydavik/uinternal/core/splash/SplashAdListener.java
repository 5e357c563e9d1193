/*
 * UBaseListener callbacks for show, click and close, with onSplashAdLoad delivering the SplashAd.
 */
package com.sydavik.uinternal.core.splash;

import com.sydavik.uinternal.core.UBaseListener;

public interface SplashAdListener extends UBaseListener{
    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onSplashAdLoad(SplashAd ad);
}
