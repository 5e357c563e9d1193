package com.sydavik.uplus;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Forwards player events to the VideoAdController and swallows every exception.
 */
public class PlayerListenerAdapter implements PlayerCallback {
    public final VideoAdController player;

    public PlayerListenerAdapter(VideoAdController player) {
        super();
        this.player = player;
    }

    public void onError(int errorCode, int status) {
        try {
            this.player.onPlayError(errorCode, status);
        } catch (Exception ignored) {
        }
    }

    public void onPrepared(MediaPlayer player) {
        try {
            this.player.mediaPlayer = player;
            this.player.prepared = true;

            RewardVideoListener listener = this.player.getCallback();
            if (listener != null) {
                listener.onAdShow();
            }

            // Start and end time are both stamped at prepare, before the start event is reported.
            AdEventHandler h = this.player.adTracker;
            if (h != null) {
                TrackingReporter r = h.tracker;
                r.startTime = System.currentTimeMillis();
                r.endTime = System.currentTimeMillis();
                r.reportImpression();
                r.clearImpressionEvents();
            }

            h = this.player.adTracker;
            if (h != null) {
                TrackingReporter r = h.tracker;
                if (r != null) {
                    // Events of kind 9 are removed and then sent, so each one goes out once.
                    r.removeEvents(9);
                    r.sendEvents(9);
                }
            }

            if (this.player.loadingBar != null) {
                this.player.loadingBar.setVisibility(View.GONE);
            }

            if (this.player.handler != null) {
                this.player.handler.removeMessages(2);
            }

            // Overlay icons are shown only after dismiss, which ends the loading state.
            this.player.dismiss();
            if (this.player.holder != null) {
                ((AdOverlayView)this.player.holder).rightIcon.setVisibility(View.VISIBLE);
                ((AdOverlayView)this.player.holder).rightText.setVisibility(View.VISIBLE);
            }

            if (this.player.coverImage != null) {
                this.player.coverImage.setVisibility(View.INVISIBLE);
            }

        } catch (Exception ignored) {
        }

    }
}
