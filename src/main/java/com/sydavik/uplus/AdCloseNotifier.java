package com.sydavik.uplus;

/**
 * Posted when a splash is shown: when the display time is over, the ad's callback hears it close.
 */
public class AdCloseNotifier implements Runnable {
    public final BaseOverlayAd ad;

    public AdCloseNotifier(BaseOverlayAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        // The listener may be unset; the close then passes with no callback.
        if (ad.listener != null) {
            ad.listener.onAdClosed();
        }
    }
}
