package com.sydavik.uplus;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import java.io.File;

/**
 * Plays the video of an own ad on a TextureView: the file is fetched into the VideoCache first,
 * then played from there; the listener hears when it plays and when it fails.
 */
public class AdVideoPlayer {
    /** Time allowed to download the video, in milliseconds. */
    public static final int FETCH_TIMEOUT = 15000;

    public MediaPlayer mediaPlayer;
    public PlayerCallback listener;

    public void play(final TextureView textureView, String url, String adKey) {
        // A null file from the prefetch, including a timeout after FETCH_TIMEOUT ms, reports
        // MEDIA_ERROR_IO.
        VideoCache.prefetch(textureView.getContext(), 1, url, new PrefetchCallback<File>() {
            @Override
            public void onResult(File file) {
                if (file == null) {
                    fail(MediaPlayer.MEDIA_ERROR_IO, 0);
                    return;
                }
                start(textureView, file);
            }
        }, FETCH_TIMEOUT);
    }

    /** Prepares the file and starts it; the surface is set as soon as the view has one. */
    public void start(final TextureView textureView, File file) {
        try {
            final MediaPlayer player = new MediaPlayer();
            // It is stored so that pause can reach the current player.
            this.mediaPlayer = player;
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    fail(what, extra);
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call its OnCompletionListener.
                    return true;
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts as soon as preparation ends, and the listener hears of it
                    // afterwards.
                    mp.start();
                    if (listener != null) {
                        listener.onPrepared(mp);
                    }
                }
            });
            // prepareAsync does not wait for a surface, so the surface may arrive after playback
            // has already started.
            if (textureView.isAvailable()) {
                player.setSurface(new Surface(textureView.getSurfaceTexture()));
            } else {
                textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                        player.setSurface(new Surface(surface));
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                        // Returning true lets the TextureView release the SurfaceTexture itself.
                        return true;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                    }
                });
            }
            // All listeners are set before preparing, so no callback is missed.
            player.setDataSource(file.getAbsolutePath());
            player.prepareAsync();
        } catch (Exception e) {
            fail(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void fail(int what, int extra) {
        if (listener != null) {
            listener.onError(what, extra);
        }
    }

    public void pause() {
        try {
            // isPlaying throws in error or released states, and the catch keeps pause silent.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
        }
    }
}
