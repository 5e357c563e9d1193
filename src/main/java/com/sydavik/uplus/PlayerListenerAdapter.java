/*
 * Forwards media player callbacks to a VideoAdController. When the player is prepared, it stores
 * the player, reports the show, fires impression tracking and event type 9, and hides the loading
 * bar and cover image. It then shows the overlay's right icon and text. Each callback swallows its
 * exceptions, so a failure midway leaves the later steps of that callback undone.
 */
package com.sydavik.uplus;

import android.media.MediaPlayer;
import android.view.View;

public class PlayerListenerAdapter implements PlayerCallback {
    public final VideoAdController controller;

    public PlayerListenerAdapter(VideoAdController controller) {
        super();
        this.controller = controller;
    }

    public void onError(int errorCode, int status) {
        try {
            // Playback errors pass straight to the controller, and any exception it throws is
            // dropped.
            this.controller.onPlayError(errorCode, status);
        } catch (Exception ignored) {
        }
    }

    public void onPrepared(MediaPlayer player) {
        try {
            // The player is stored and the controller marked prepared before any listener or
            // tracker runs.
            this.controller.mediaPlayer = player;
            this.controller.prepared = true;

            RewardVideoListener listener = this.controller.getCallback();
            if (listener != null) {
                listener.onAdShow();
            }

            AdEventHandler adTracker = this.controller.adTracker;
            if (adTracker != null) {
                TrackingReporter reporter = adTracker.tracker;
                // Start and end time are both set to the moment of preparation, just before the
                // impression is reported. Its events are then cleared.
                reporter.startTime = System.currentTimeMillis();
                reporter.endTime = System.currentTimeMillis();
                reporter.reportImpression();
                reporter.clearImpressionEvents();
            }

            adTracker = this.controller.adTracker;
            if (adTracker != null) {
                TrackingReporter reporter = adTracker.tracker;
                if (reporter != null) {
                    reporter.removeEvents(9);
                    reporter.sendEvents(9);
                }
            }

            if (this.controller.loadingBar != null) {
                this.controller.loadingBar.setVisibility(View.GONE);
            }

            if (this.controller.handler != null) {
                // Any pending message 2 on the controller's handler is cancelled now that playback
                // is prepared.
                this.controller.handler.removeMessages(2);
            }

            // The controller is dismissed before the overlay controls are made visible and the
            // cover image is hidden.
            this.controller.dismiss();
            if (this.controller.overlay != null) {
                ((AdOverlayView)this.controller.overlay).rightIcon.setVisibility(View.VISIBLE);
                ((AdOverlayView)this.controller.overlay).rightText.setVisibility(View.VISIBLE);
            }

            if (this.controller.coverImage != null) {
                this.controller.coverImage.setVisibility(View.INVISIBLE);
            }

        } catch (Exception ignored) {
        }

    }
}
