package com.sydavik.uinternal.core.banner;

/**
 * Loaded banner ad; the plug-in shows it in the container given with the request.
 */
public interface BannerAd {
    /**
     * Ends the banner handed over by onBannerAdLoad.
     */
    void destroy();
}
