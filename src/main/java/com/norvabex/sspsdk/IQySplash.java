package com.norvabex.sspsdk;

import android.view.View;

/**
 * A loaded splash ad.
 */
public interface IQySplash {

    /** The view to put on screen; the ad shows and counts down once it is attached. */
    View getSplashView();

    void setSplashInteractionListener(IAdInteractionListener listener);

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        /** The user tapped the countdown. */
        void onAdSkip();

        /** The countdown ran out. */
        void onAdTimeOver();
    }
}
