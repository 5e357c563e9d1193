package com.sydavik.uplus;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Drives the full-screen reward video. It builds the views, plays the video, runs the countdown,
 * grants the reward and shows the end card. The handler posts to the main looper, so countdown and
 * end-card work run on the main thread.
 */
public class VideoAdController extends AdViewHolder {
    public Activity activity;
    public AdVideoPlayer videoPlayer;
    public MediaPlayer mediaPlayer;
    public TextureView textureView;

    public ImageView coverImage;
    public View endCover;

    public boolean finished = false;
    public ProgressBar loadingBar;
    public int retryCount;
    public int errorCount;
    public String adKey;
    public String videoUrl;
    public String endCoverUrl;
    public View clickArea;
    public View container;  // 视频播放容器（主布局）

    public boolean hasEndCover = false;

    public boolean clickable = false;
    public boolean muted = false;
    public boolean skipEnabled = false;

    public ClickInfo timeTracker = new ClickInfo();

    public AdConfig adInfo;
    public AdEventHandler adTracker;
    public AdOverlay overlay;

    /**
     * Message 1 updates the countdown and posts itself again every 300 ms until it is removed.
     * Message 30000 is sent on completion: it drops every pending message, then shows the end card
     * and reports completion.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {
            switch(message.what) {
                case 1:
                    VideoAdController.this.updateProgress();
                    VideoAdController.this.handler.sendEmptyMessageDelayed(1, 300L);
                    break;
                case 30000:
                    VideoAdController.this.handler.removeCallbacksAndMessages(null);
                    VideoAdController.finishWithEndCard(VideoAdController.this);
                    VideoAdController.onVideoFinished(VideoAdController.this);
            }
        }
    };
    /**
     * Makes sure onReward and reportReward fire at most once per controller.
     */
    public boolean rewarded = false;
    /**
     * Makes sure onPlayError reports only the first error.
     */
    public boolean errored = false;
    /** Set once the player has prepared the video and started it. */
    public boolean prepared = false;

    /** Touches on the video are recorded into the time tracker that the tracking macros read. */
    public VideoAdController() {
        this.clickInfo = this.timeTracker;
    }

    public static boolean setSkipEnabled(VideoAdController controller, boolean skipEnabled) {
        controller.skipEnabled = skipEnabled;
        return skipEnabled;
    }

    /**
     * The listener is looked up by adKey on every call, so it is null whenever nothing is cached
     * for that key.
     */
    public final RewardVideoListener getCallback() {
        return AdUtils.getCachedListener(this.adKey);
    }

    /**
     * The countdown loop stops before the player pauses, so no tick reads a paused video.
     */
    public void pause() {
        if (this.handler != null) {
            this.handler.removeMessages(1);
        }

        if (this.videoPlayer != null) {
            this.videoPlayer.pause();
        }
    }

    public void resume() {
        try {
            // Once the end card is up, resuming must not restart playback.
            if (this.finished) {
                return;
            }

            if (this.videoPlayer == null || this.mediaPlayer == null) {
                return;
            }

            this.updateProgress();
            if (this.videoPlayer != null && this.videoPlayer.mediaPlayer != null) {
                this.videoPlayer.mediaPlayer.start();
            }

            if (this.handler != null) {
                this.handler.removeMessages(1);
                // The first tick after resume comes at 100 ms. The loop then repeats every 300 ms.
                this.handler.sendEmptyMessageDelayed(1, 100L);
            }
        } catch (Exception e) {
            ;
        }

    }

    // Updates the countdown and grants the reward once less than a quarter of the video remains
    public final void updateProgress() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            int currentPosition = mediaPlayer.getCurrentPosition();
            int duration = this.mediaPlayer.getDuration();
            // Whole seconds, truncated. For example, a duration of 30000 and a position of 22500
            // give 7.
            int remaining = (duration - currentPosition) / 1000;
            ((TextView) ((AdOverlayView) this.overlay).rightText).setText(String.valueOf(remaining));
            // The threshold divides integers first and then multiplies as a double: 30000 ms gives
            // 7.5, so the reward fires at 7. Videos of 1000 ms or less never reward here. Without
            // a callback the flag stays false.
            if (remaining < duration / 1000 * 0.25 && duration > 1000 && !this.rewarded && this.getCallback() != null) {
                this.rewarded = true;
                RewardVideoListener callback = this.getCallback();
                if (callback != null) {
                    callback.onReward();
                }

                AdEventHandler adTracker = this.adTracker;
                if (adTracker != null) {
                    adTracker.reportReward();
                }
            }
        }
    }

    /**
     * Ends the loading state: the countdown starts, and the end card follows once the video has
     * played through.
     */
    public void dismiss() {
        if (this.loadingBar != null) {
            this.loadingBar.setVisibility(View.GONE);
        }
        // Completion goes through the main-thread handler, so the end card is built on the main
        // thread.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    VideoAdController.this.handler.sendEmptyMessage(30000);
                }
            });
        }
        this.handler.removeMessages(1);
        // Removing before sending keeps a single countdown loop alive.
        this.handler.sendEmptyMessage(1);
    }

    public static void finishWithEndCard(VideoAdController controller) {
        controller.showEndCard();
    }

    public final void showEndCard() {
        try {
            // finished is set first, so resume and clicks see the end state even when a null view
            // below ends in the catch.
            this.finished = true;
            if (this.overlay != null) {
                if (this.loadingBar != null) {
                    this.loadingBar.setVisibility(View.GONE);
                }

                this.textureView.setVisibility(View.INVISIBLE);
                ((AdOverlayView) this.overlay).leftIcon.setVisibility(View.VISIBLE);
                ((AdOverlayView) this.overlay).rightIcon.setVisibility(View.INVISIBLE);
                ((AdOverlayView) this.overlay).rightText.setVisibility(View.INVISIBLE);
                // endCover is in the layout only when hasEndCover is true.
                if (this.hasEndCover) {
                    this.endCover.setVisibility(View.VISIBLE);
                }
            }

            if (this.coverImage != null) {
                this.coverImage.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            ;
        }

    }

    public static void onVideoFinished(VideoAdController controller) {
        RewardVideoListener callback = controller.getCallback();
        if (null != callback) {
            callback.onVideoComplete();
        }

        if (null != controller.adTracker) {
            TrackingReporter request = controller.adTracker.tracker;
            if (null != request) {
                // Event 11 is reported and then cleared from the tracker.
                request.reportEvent(11);
                request.clearEvents(11);
            }

        }
    }

    /**
     * Builds the ad screen for adKey. If the ad item, URL or any tracker part is missing, it
     * reports onVideoError(1) and finishes the activity. A bundle with Final set goes straight to
     * the end card without playing.
     */
    public void load(final Activity activity, final String adKey, Bundle bundle)  {
        boolean finalState = false;
        this.activity = activity;
        this.adKey = adKey;
        this.overlay = new AdOverlayView(this.activity);
        this.videoPlayer = new AdVideoPlayer();
        this.adInfo = AdUtils.getCachedItem(adKey);
        // The video URL is the landing url of the cached item.
        this.videoUrl = this.adInfo != null ? this.adInfo.landing.url : null;

        if(null!=RewardVideoState.config){
            this.muted = RewardVideoState.config.muted;
        }

        this.adTracker = new AdEventHandler(activity, adKey, timeTracker);
        if (TextUtils.isEmpty(this.adKey) || TextUtils.isEmpty(this.videoUrl) || this.adInfo == null || TextUtils.isEmpty(this.videoUrl) || this.adTracker == null || this.adTracker.context == null || this.adTracker.adItem == null || this.adTracker.adSlot == null || this.adTracker.tracker == null || this.adTracker.actionHandler == null) {
            if (this.getCallback() != null) {
                this.getCallback().onVideoError(1);
            }

            activity.finish();
        } else {
            // The first keyword is used as the end card image URL. Only values starting with http
            // or HTTP count; anything else leaves hasEndCover false.
            this.endCoverUrl = this.adInfo.keywords != null && this.adInfo.keywords.size() > 0 ? this.adInfo.keywords.get(0) : null;
            this.hasEndCover = !TextUtils.isEmpty(this.endCoverUrl) && (this.endCoverUrl.startsWith("http") || this.endCoverUrl.startsWith("HTTP"));
            // The views are built only once. A later load reuses the existing container.
            if (this.container == null) {
                TouchInterceptLayout container = new TouchInterceptLayout(activity);
                container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.setDispatchListener(new TouchPositionListener(this));
                if (this.overlay != null) {
                    this.overlay = new AdOverlayView(activity);
                }

                ((AdOverlayView) this.overlay).rightText.setVisibility(View.INVISIBLE);
                ((AdOverlayView) this.overlay).rightIcon.setVisibility(View.INVISIBLE);
                ImageView imageView = AdUtils.createImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setVisibility(View.VISIBLE);
                this.coverImage = imageView;
                imageView = AdUtils.createImageView(activity);
                imageView.setVisibility(View.INVISIBLE);
                this.endCover = imageView;
                RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                barParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                ProgressBar progressBar = new ProgressBar(activity);
                progressBar.setLayoutParams(barParams);
                // Tinting the indeterminate drawable needs API 21. This condition also leaves out
                // API 21 itself.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                    progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#008577")));
                }

                this.loadingBar = progressBar;
                TextureView surface = new TextureView(activity);
                ViewGroup.LayoutParams surfaceParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                surface.setLayoutParams(surfaceParams);
                this.textureView = surface;
                // The end card is added before the video surface, so it sits beneath it and shows
                // once the surface turns invisible.
                if (this.hasEndCover) {
                    container.addView(this.endCover);
                    ImageRequest request = ImageRequest.create();
                    request.url = this.endCoverUrl;
                    request.load((ImageView) this.endCover);
                }

                container.addView(this.textureView);
                RelativeLayout layout = new RelativeLayout(activity);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layout.setLayoutParams(params);
                // Child order is z-order: cover image at the bottom, then the touch container, the
                // overlay, and the loading bar on top.
                layout.addView(this.coverImage);
                layout.addView(container);
                layout.addView(((AdOverlayView) this.overlay).root);
                layout.addView(this.loadingBar);
                this.loadingBar.setVisibility(View.VISIBLE);
                // Clicks go to the inner touch container. container and adView hold the outer
                // layout.
                this.clickArea = container;
                this.container = layout;
                this.adView = layout;
            }

            this.container.setBackgroundColor(Color.parseColor("#000000"));
            activity.setContentView(this.container);
            // This runs on a later pass of the main loop, after setContentView has attached the
            // layout.
            this.container.post(new SizeMeasureTask(this));
            if(null != bundle){
                finalState = bundle.getBoolean("Final",false);
            }
            if (!finalState) {
                if (this.videoPlayer == null) {
                    this.videoPlayer = new AdVideoPlayer();
                }

                this.videoPlayer.play(this.textureView, this.videoUrl, this.adKey);
                this.videoPlayer.listener = new PlayerListenerAdapter(this);
                this.setupClick();
            } else {
                this.setupClick();
                this.showEndCard();
            }

        }
    }

    /**
     * Any saved state marks the ad as finished, so a recreated activity shows the end card and
     * does not replay.
     */
    public void saveState(Bundle bundle) {
        if (bundle != null) {
            bundle.putBoolean("Final", true);
        }
    }

    public final void setupClick() {
        // The close button shows with the end card: closing reports to the listener and ends the
        // activity. The sound button turns the player's volume off and on.
        AdOverlay.Callback overlayCallback = new AdOverlay.Callback() {
            @Override
            public void onClose() {
                RewardVideoListener callback = VideoAdController.this.getCallback();
                if (callback != null) {
                    callback.onAdClosed();
                }
                VideoAdController.this.activity.finish();
            }

            @Override
            public void onSoundToggle(boolean muted) {
                VideoAdController.this.muted = muted;
                if (VideoAdController.this.mediaPlayer != null) {
                    float volume = muted ? 0f : 1f;
                    VideoAdController.this.mediaPlayer.setVolume(volume, volume);
                }
            }
        };
        ((AdOverlayView) this.overlay).listener = overlayCallback;
        this.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap counts only once clickable is set or the end card is showing; before that,
                // taps on the video do nothing.
                if (VideoAdController.this.clickable || VideoAdController.this.finished) {
                    RewardVideoListener callback = VideoAdController.this.getCallback();
                    if (null != callback) {
                        callback.onAdClicked();
                    }

                    AdEventHandler adTracker = VideoAdController.this.adTracker;
                    if (adTracker != null) {
                        TrackingReporter tracker = adTracker.tracker;
                        if (tracker != null) {
                            if (tracker.clickInfo != null) {
                                // Recorded touch times are copied only when both are positive.
                                // They are zeroed afterwards, and the tracker times go back to 0
                                // after reporting, so the next click starts fresh.
                                if (tracker.clickInfo.getStartTime() > 0L && tracker.clickInfo.getEndTime() > 0L) {
                                    tracker.startTime = tracker.clickInfo.getStartTime();
                                    tracker.endTime = tracker.clickInfo.getEndTime();
                                }

                                tracker.clickInfo.setStartTime(0L);
                                tracker.clickInfo.setEndTime(0L);
                            }

                            tracker.reportClick();
                            tracker.clearClickEvents();
                            tracker.reportEvent(15);
                            tracker.clearEvents(15);
                            tracker.startTime = 0L;
                            tracker.endTime = 0L;
                        }

                        AdActionHandler session = adTracker.actionHandler;
                        AdConfig config = session.adInfo;
                        int clickType = config.clickLimit;
                        int adType = config.getAdType();
                        // Click type 2 with ad type 2 resolves the click URL through the server
                        // first. Every other combination dispatches directly.
                        if (clickType == 2 && adType == 2) {
                            session.tracker.updateSession();
                            AdServerClient.resolveClickUrl(session.adInfo.brand, session);
                        } else {
                            session.dispatchClick();
                        }
                    }

                }
            }
        });
    }

    /**
     * Synchronized with the errored flag, so player errors that arrive together are reported once.
     * The end card is shown before the player pauses.
     */
    public final synchronized void onPlayError(int what, int extra) {
        if (!this.errored) {
            this.showEndCard();
            this.pause();
            this.errored = true;
            RewardVideoListener callback = this.getCallback();
            if (null != callback) {
                callback.onVideoError(1);
            }

            if (this.adTracker != null) {
                this.adTracker.reportError(what, extra);
            }

        }
    }

}
