package com.norvabex.sspsdk;

import android.app.Activity;

import com.norvabex.sspsdk.ssp.splash.SplashAdLoader;

/**
 * Holds the client info sent with requests and makes ad loaders.
 */
public final class QyAdClient {
    private volatile QyClientInfo clientInfo;

    QyAdClient() {
    }

    public void setClientInfo(QyClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    /** The client info set last, null before. */
    public QyClientInfo getClientInfo() {
        return clientInfo;
    }

    public IQYNative createAdNative(Activity activity) {
        return new SplashAdLoader(activity);
    }
}
