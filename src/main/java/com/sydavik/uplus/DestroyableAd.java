package com.sydavik.uplus;

/**
 * Base of the plug-in's ad loaders: each frees its ad when the ad is no longer needed.
 */
public interface DestroyableAd {
    void destroy();
}
