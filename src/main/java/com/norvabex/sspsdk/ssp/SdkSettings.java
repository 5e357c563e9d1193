package com.norvabex.sspsdk.ssp;

/**
 * Settings of the SDK that the app may change.
 */
public final class SdkSettings {
    /** Set by the app to restrict the SDK; null allows everything. */
    public static volatile Controller controller;

    public interface Controller {
        /** Whether the SDK may read the list of installed apps. */
        boolean alist();
    }
}
