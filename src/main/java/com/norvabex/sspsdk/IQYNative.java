package com.norvabex.sspsdk;

/**
 * Loads the SSP's ads; made by {@link QyAdClient#createAdNative}.
 */
public interface IQYNative {

    /**
     * Request a splash ad; the listener hears the result on the main thread.
     */
    void loadSplashAd(QyAdSlot slot, SplashAdListener listener);

    interface SplashAdListener {
        /** No ad: the server failed or answered an error code. */
        void onError(int code);

        void onSplashAdLoad(IQySplash splash);

        /** No answer within the slot's timeout. */
        void onTimeout();
    }
}
