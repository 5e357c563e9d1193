package com.sydavik.uplus;

import android.app.Application;

/** Installs the plug-in's {@link CrashHandler} once. */
public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    /**
     * A second init keeps the first handler. A second handler would take the first one as its
     * previous handler.
     */
    public synchronized void init(Application application) {
        if (CrashHandler.instance == null) {
            CrashHandler.instance = new CrashHandler(application);
        }
    }
}
