/*
 * Builds the splash ad screen. setupView inflates a layout chosen by the ad extension's
 * interactiveStyle, wires the countdown text and banners to this touch listener, and inserts the
 * video or image creative at index 0 beneath them. Touches, video player events and countdown
 * ticks go to a weakly held SplashCallback as SplashEvent objects or onCountdown calls, and are
 * dropped while no listener is set. The owner drives playback through pauseVideo, resumeVideo and
 * stopVideo and refreshes the label with updateCountdown.
 */
package com.norvabex.sspsdk.ssp.splash;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.component.media.ResourceCache;
import com.norvabex.sspsdk.component.media.VideoPlayerView;
import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.ssp.model.AdInfo;
import com.norvabex.sspsdk.util.ScreenUtils;
import com.norvabex.sspsdk.util.StringUtils;
import com.norvabex.sspsdk.util.TouchUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * The splash screen view.
 */
final class SplashView extends FrameLayout implements View.OnTouchListener, SplashCallbackBase {
	/**
	 * Overwritten by setupView. It decides both the countdown label text and whether touching it
	 * closes the splash.
	 */
	private boolean skippable = true;
	/**
	 * Null unless the chosen layout wires it: style 0 always, styles 1 and 2 only when skippable.
	 * updateCountdown does nothing while it is null.
	 */
	private TextView countdownText;
	/**
	 * Weak, so this view does not keep the callback alive; events are dropped once the callback
	 * has been collected.
	 */
	private WeakReference<SplashCallback> listenerRef;
	/**
	 * Time of the last accepted ACTION_DOWN, used for the 500 ms debounce in onTouch.
	 */
	private volatile long lastClickTime = 0L;
	/**
	 * Values 0, 1 and 2 pick a layout in setupView; any other value inflates nothing, leaving only
	 * the creative.
	 */
	private int interactiveStyle = 1;
	/**
	 * Set only for video creatives; the three playback methods below do nothing while it is null.
	 */
	VideoPlayerView videoPlayer = null;

	public SplashView(Context context) {
		super(context);
	}

	public final void setListener(SplashCallback listener) {
		listenerRef = new WeakReference<>(listener);
	}

	final void pauseVideo() {
		if (videoPlayer != null) {
			videoPlayer.pause();
		}
	}

	final void resumeVideo() {
		if (videoPlayer != null) {
			videoPlayer.resume();
		}
	}

	final void stopVideo() {
		if (videoPlayer != null) {
			videoPlayer.stop();
		}
	}

	/**
	 * Setup the splash view.
	 * 
	 * @param ad ad info
	 * @param skippable skipping splash is allowed or not
	 * @param adslot ad slot info
	 */
	public final void setupView(AdInfo ad, boolean skippable, QyAdSlot adslot) {
		String url = ad.getCreativeUrl();
		this.skippable = skippable;
		JSONObject extension = ad.getExtension();
		String type = ad.getCreativeType();
		// optInt falls back to 1, so an extension without the key gets the button-banner layout.
		interactiveStyle = extension.optInt("interactiveStyle", 1);
		switch (interactiveStyle) {
		// Style 0 shows the title banner with clickTitle and clickDescription. The countdown,
		// title banner and logo banner are always touchable, whether or not skippable is set.
		case 0:
			int logo = adslot.getSplashLogo();
			LayoutInflater.from(getContext()).inflate(R.layout.layout_qy_splash_screen_normal, this, true);
			RelativeLayout titleBanner = findViewById(R.id.qy_splash_normal_title_banner);
			FrameLayout logoBanner = findViewById(R.id.qy_splash_normal_logo_banner);
			ImageView logoImg = findViewById(R.id.qy_splash_normal_logo);
			// A logo of 0 means no resource was supplied, so the logo banner is dimmed to 0.2
			// alpha instead.
			if (logo != 0) {
				logoImg.setImageResource(logo);
			} else {
				logoBanner.setAlpha(0.2f);
			}
			TextView title = findViewById(R.id.qy_splash_tittle);
			title.setText(extension.optString("clickTitle"));
			TextView description = findViewById(R.id.qy_splash_dsc);
			description.setText(extension.optString("clickDescription"));
			countdownText = findViewById(R.id.qy_splash_countdown);
			titleBanner.setVisibility(View.VISIBLE);
			countdownText.setOnTouchListener(this);
			titleBanner.setOnTouchListener(this);
			logoBanner.setOnTouchListener(this);
			break;
		// Style 1 uses the same layout but shows the button banner, and makes the countdown
		// touchable only when skippable.
		case 1:
			int bannerLogo = adslot.getSplashLogo();
			LayoutInflater.from(getContext()).inflate(R.layout.layout_qy_splash_screen_normal, this, true);
			LinearLayout btnBanner = findViewById(R.id.qy_splash_normal_btn_banner);
			FrameLayout logoLBanner = findViewById(R.id.qy_splash_normal_logo_banner);
			ImageView bannerLogoImg = findViewById(R.id.qy_splash_normal_logo);
			if (bannerLogo != 0) {
				bannerLogoImg.setImageResource(bannerLogo);
			} else {
				logoLBanner.setAlpha(0.2f);
			}
			btnBanner.setVisibility(View.VISIBLE);
			if (skippable) {
				(countdownText = findViewById(R.id.qy_splash_countdown)).setOnTouchListener(this);
			}
			btnBanner.setOnTouchListener(this);
			break;
		// Style 2 uses the full layout, prefers the dark logo, falls back to the normal one, and
		// stretches it with FIT_XY.
		case 2:
			int bottomLogo = adslot.getSplashLogoDark();
			if (bottomLogo == 0) {
				bottomLogo = adslot.getSplashLogo();
			}
			LayoutInflater.from(getContext()).inflate(R.layout.layout_qy_splash_screen_full, this, true);
			if (skippable) {
				(countdownText = findViewById(R.id.qy_splash_countdown_bottom)).setOnTouchListener(this);
			}
			ImageView bottomLogoImg = findViewById(R.id.qy_splash_full_logo);
			if (bottomLogo != 0) {
				bottomLogoImg.setScaleType(ImageView.ScaleType.FIT_XY);
				bottomLogoImg.setImageResource(bottomLogo);
			}
			break;
		default:
			break;
		}

		// A cached file is used only when its path is non-null and the file exists; otherwise the
		// remote URL is played.
		if ("video".equals(type)) {
			videoPlayer = new VideoPlayerView(getContext());
			String cache = ResourceCache.getInstance().getCachePath(url, type);
			if (cache == null) {
				videoPlayer.setVideoPath(url);
			} else {
				if (new File(cache).exists()) {
					videoPlayer.setVideoPath(cache);
				} else {
					videoPlayer.setVideoPath(url);
				}
			}
			videoPlayer.play();
			// Index 0 places the creative beneath the inflated overlay, so the countdown and
			// banners stay on top.
			addView(videoPlayer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					Gravity.CENTER));
			videoPlayer.setOnTouchListener(this);
			// Scales the video to cover the screen: the larger of the two ratios is used, so one
			// axis overflows and is centred. For a 1080x2340 screen and a 720x1280 video, the
			// ratios are 1.5 and 1.828, and the video becomes 1316x2340.
			videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public final void onPrepared(MediaPlayer mp) {
					int vHeight = mp.getVideoHeight();
					int vWidth =  mp.getVideoWidth();
					int sWidth = ScreenUtils.getScreenWidth(SplashView.this.getContext());
					int sHeight;
					// Real screen height, including system bars where supported.
					WindowManager windowManager = (WindowManager) SplashView.this.getContext()
							.getSystemService(Context.WINDOW_SERVICE);
					// With no window manager the height ratio is 0, so the width ratio alone sets
					// the scale.
					if (windowManager == null) {
						sHeight = 0;
					} else {
						Display display = windowManager.getDefaultDisplay();
						DisplayMetrics metrics = new DisplayMetrics();
						// getRealMetrics, from API 17, includes system bars; older releases fall
						// back to getMetrics.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
							display.getRealMetrics(metrics);
						} else {
							display.getMetrics(metrics);
						}
						sHeight = metrics.heightPixels;
					}

					double scale = Math.max(sWidth * 1.0 / vWidth, sHeight * 1.0 / vHeight);
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoPlayer.getLayoutParams();
					layoutParams.gravity = Gravity.CENTER;
					// Adding 0.5 before the int cast rounds positive sizes to the nearest pixel,
					// for example 1316.25 to 1316.
					layoutParams.width = (int) (vWidth * scale + 0.5);
					layoutParams.height = (int) (vHeight * scale + 0.5);
					videoPlayer.setLayoutParams(layoutParams);
					// The callback receives a countdown of 1 only after the video is prepared and
					// sized.
					dispatchCountdown(1);
				}
			});
			videoPlayer.setPlayerListener(new VideoPlayerView.VideoPlayerListener() {
				private void dispatchVideoEvent(int what) {
					// In style 0 only errors are forwarded; the other styles forward every info
					// code, errors and completion as VIDEO clicks.
					if (interactiveStyle == 0 && what != VideoPlayerMessageType.MEDIA_ERROR) {
						return;
					}
					dispatchEvent(new SplashEvent.Builder().clickType(ClickType.VIDEO).eventCode(what).build());
				}

				@Override
				public final void onInfo(int what, String msg) {
					dispatchVideoEvent(what);
				}

				@Override
				public final void onError(int what, String msg) {
					// The player's own error code is replaced by MEDIA_ERROR, so errors always
					// pass the style 0 filter.
					dispatchVideoEvent(VideoPlayerMessageType.MEDIA_ERROR);
				}

				@Override
				public final void onCompletion() {
					dispatchVideoEvent(VideoPlayerMessageType.MEDIA_PLAYBACK_COMPLETE);
				}
			});
		} else if ("image".equals(type)) {
			// An existing cached file is shown directly. Otherwise QYNiceImageView loads the URL
			// with this view as its callback.
			String filePath = ResourceCache.getInstance().getCachePath(url, type);
			ImageView image;
			if (!StringUtils.isEmpty(filePath) && new File(filePath).exists()) {
				image = new ImageView(getContext());
				image.setImageURI(Uri.fromFile(new File(filePath)));
			} else {
				final QYNiceImageView imageView = new QYNiceImageView(getContext());
				image = imageView;
				imageView.loadUrl(url);
				imageView.setCallback(this);
			}

			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(image, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			image.setOnTouchListener(this);
		} else if ("html".equals(type)) {
			// HTML creatives are only logged; no creative view is added, so just the overlay
			// shows.
			Log.e("ssp_splash", "interactiveStyle_1: error type");
		}
	}

	/**
	 * Counts of 0 or below display as 0. When skippable, the skip label follows the number, so 3
	 * shows as "3 跳过".
	 */
	public final void updateCountdown(int countdown) {
		if (countdownText == null) {
			return;
		}

		countdownText.setVisibility(View.VISIBLE);
		if (countdown > 0) {
			countdownText.setText(skippable
					? (countdown + " 跳过")
					: String.valueOf(countdown));
		} else {
			countdownText.setText(skippable
					? "0 跳过"
					: "0");
		}
	}

	/**
	 * Like dispatchCountdown, silently drops the event when no listener was set or it has been
	 * collected.
	 */
	private void dispatchEvent(SplashEvent event) {
		if (listenerRef == null) {
			return;
		}

		SplashCallback listener = listenerRef.get();
		if (listener != null) {
			listener.onSplashEvent(event);
		}
	}

	final void dispatchCountdown(int countdown) {
		if (listenerRef == null) {
			return;
		}

		SplashCallback listener = listenerRef.get();
		if (listener != null) {
			listener.onCountdown(countdown);
		}
	}

	/**
	 * @param view the view being touched.
	 * @param event the touch event.
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Only ACTION_DOWN is considered, and every path returns false, so the touched view's own
		// handling still runs.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return false;
		}
		long time = System.currentTimeMillis();
		// Presses within 500 ms of the last accepted one are ignored. With a press accepted at
		// 1000, one at 1300 is dropped and one at 1600 is accepted, since the stamp only moves on
		// acceptance.
		if (time - lastClickTime < 500L) {
			return false;
		}
		lastClickTime = time;
		// Touching the countdown closes the splash only when skippable; otherwise the touch falls
		// through to the click check below.
		if (skippable && view == countdownText) {
			dispatchEvent(new SplashEvent.Builder().clickType(ClickType.CLOSE).build());
			return false;
		}
		int id = view.getId();
		// In style 0 only the title and logo banners count as graphic clicks. In other styles any
		// wired view does, and the event carries its location and touch point.
		if (interactiveStyle != 0 || id == R.id.qy_splash_normal_title_banner || id == R.id.qy_splash_normal_logo_banner) {
			dispatchEvent(new SplashEvent.Builder().viewLocation(TouchUtils.getViewLocation(view)).clickType(ClickType.GRAPHIC)
					.touchPoint(TouchUtils.getTouchX(view, event), TouchUtils.getTouchY(view, event)).build());
		}
		return false;
	}

	@Override
	public final void onCountdown(Object countdown) {
		// Expects an Integer; the value is unboxed and forwarded to the listener as a countdown.
		dispatchCountdown(((Integer) countdown).intValue());
	}
}
