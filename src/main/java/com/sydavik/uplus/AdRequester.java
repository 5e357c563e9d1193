package com.sydavik.uplus;

/**
 * Called from AdLoadTask's background thread, so it may block.
 */
public interface AdRequester {
    AdResponse requestAd(String url, String body);
}
