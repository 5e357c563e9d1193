package com.sydavik.uplus;

/**
 * A loaded ad that puts itself on screen when its manager picks it.
 */
public interface Showable {
    /**
     * SplashAdManager casts each SplashAd it picks to this type and calls show.
     */
    void show();
}
