/*
 * Loaded-ad handle that offers only one operation, destroy.
 */
package com.sydavik.uinternal.core.splash;

/**
 * <p>
 * 开屏广告
 */
public interface SplashAd {
    void destroy();
}
