package com.sydavik.uplus;

import android.media.MediaPlayer;

/**
 * Events of the video player (AdVideoPlayer): the video is prepared and playing, or it failed.
 */
public interface PlayerCallback {
    /**
     * Only on success. The adapter stores this player on the controller.
     */
    void onPrepared(MediaPlayer player);

    void onError(int what, int extra);
}
