package com.norvabex.sspsdk.ssp.splash;

/**
 * Video event codes of a splash event, as MediaPlayer numbers them.
 */
public final class VideoPlayerMessageType {
    /**
     * Values follow MediaPlayer's numbering, so codes can be compared with player callbacks
     * directly.
     */
    public static final int MEDIA_PLAYBACK_COMPLETE = 2;
    public static final int MEDIA_ERROR = 100;
}
