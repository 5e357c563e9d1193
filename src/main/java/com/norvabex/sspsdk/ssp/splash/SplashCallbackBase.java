package com.norvabex.sspsdk.ssp.splash;

/**
 * Told by a creative's view that the creative is ready and the countdown may start.
 */
public interface SplashCallbackBase {
    /** @param countdown an Integer, the value handed on to {@link SplashCallback#onCountdown} */
    void onCountdown(Object countdown);
}
