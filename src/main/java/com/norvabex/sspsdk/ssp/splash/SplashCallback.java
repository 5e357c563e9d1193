package com.norvabex.sspsdk.ssp.splash;

/**
 * Hears a {@link SplashView}'s touches, video events and the start of its countdown.
 */
interface SplashCallback {
    /**
     * Held weakly by SplashView, so an implementation needs a strong reference elsewhere to keep
     * receiving events.
     */
    void onSplashEvent(SplashEvent event);

    /** The creative is ready: the countdown starts. */
    void onCountdown(int countdown);
}
