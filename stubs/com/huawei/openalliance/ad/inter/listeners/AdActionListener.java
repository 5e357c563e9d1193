/* Stand-in for Huawei's ad SDK (an ad service, not rebuilt): only what the plug-in calls. */
package com.huawei.openalliance.ad.inter.listeners;

/** What a splash view reports while it is on screen. */
public interface AdActionListener {
    void onAdShowed();

    void onAdClick();
}
