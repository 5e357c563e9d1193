package com.sydavik.uinternal;

import android.content.Context;

/**
 * What the core shares with the plug-in: the application context, the app id given at init and
 * the code id of the latest request.
 */
public class UNativeContext {
    public static String sAppId;
    public static String sCodeId;
    private static Context sContext;

    /** Keeps the application context, so no Activity is held. */
    public static void init(Context context) {
        // A null context leaves the earlier one in place. If getApplicationContext returns null,
        // the given context itself is kept.
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
