package com.norvabex.sspsdk.component.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.norvabex.sspsdk.ssp.splash.VideoPlayerMessageType;

/**
 * Plays a video creative and hands the player's events to one listener.
 */
public final class VideoPlayerView extends VideoView {

    public VideoPlayerView(Context context) {
        super(context);
    }

    public void play() {
        start();
    }

    /** Continues after {@link #pause()}. */
    @Override
    public void resume() {
        start();
    }

    public void stop() {
        stopPlayback();
    }

    public void setPlayerListener(final VideoPlayerListener listener) {
        setOnInfoListener((mp, what, extra) -> {
            listener.onInfo(what, String.valueOf(extra));
            return false;
        });
        setOnErrorListener((mp, what, extra) -> {
            listener.onError(VideoPlayerMessageType.MEDIA_ERROR, what + "/" + extra);
            return true;
        });
        setOnCompletionListener((MediaPlayer mp) -> listener.onCompletion());
    }

    public interface VideoPlayerListener {
        void onInfo(int what, String msg);

        void onError(int what, String msg);

        void onCompletion();
    }
}
