package com.norvabex.sspsdk.util;

import android.content.Context;

import com.norvabex.sspsdk.QySdk;

/**
 * The application context the SDK was initialised with.
 */
public final class ContextHolder {
    /**
     * No copy is kept here; each call asks QySdk afresh.
     */
    public static Context getAppContext() {
        return QySdk.getContext();
    }
}
