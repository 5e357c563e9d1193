package com.norvabex.sspsdk;

import android.content.Context;

import com.norvabex.sspsdk.ssp.server.DauScheduler;

/**
 * Entry of the SSP SDK: init once with the app's config, then load ads through the client.
 */
public final class QySdk {
    private static final QyAdClient adClient = new QyAdClient();
    private static volatile Context context;
    private static volatile QySdkConfig config;

    public static synchronized void init(Context context, QySdkConfig config) {
        QySdk.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        QySdk.config = config;
        DauScheduler.start();
    }

    public static QyAdClient getAdClient() {
        return adClient;
    }

    /** The application context given to init, null before. */
    public static Context getContext() {
        return context;
    }

    /** The config given to init, null before. */
    public static QySdkConfig getConfig() {
        return config;
    }
}
