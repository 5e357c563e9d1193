/*
 * Shows the in-house splash ad as an interstitial: a non-cancelable dialog with a close button.
 * loadSdkAd starts an OwnSplashAdapter with this object as its callback. onAdLoaded keeps the
 * returned SplashAd and reports readiness, and show then builds the dialog around the ad's view.
 * Show, click and close events go to the load listener cast to
 * InterstitialAdManager.InterstitialListener, while errors use the plain listener. A close comes
 * either from the ad through onAdClosed or from the close button through onClick, and both dismiss
 * the dialog and report it.
 */
package com.sydavik.uplus;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.sydavik.uinternal.core.splash.SplashAd;

import java.lang.ref.WeakReference;

public class SplashDialogAd extends BaseInterstitialAd implements AdCallback, View.OnClickListener, AdEventListener {

    public SplashAd splashAd;
    public Dialog dialog;
    public WeakReference<ViewGroup> containerRef;

    public SplashDialogAd(Activity activity, AdSlotConfig config, AdLoadListener listener) {
        super(activity, config, listener);
    }

    public void loadSdkAd() {
        // Only render type 1 (an image) is served; any other type reports an error and loads nothing.
        if (config.renderType == 1) {
            new OwnSplashAdapter(activity, config, null, this).loadSplash();
        } else {
            if (listener != null) {
                listener.onError(config.renderType, -1002003001, "not support sdk type");
            }
        }
    }

    @Override
    public void onAdLoaded(SplashAd splashAd) {
        // Kept for show and destroy. show must not run before this, since it uses the ad without a
        // null check.
        this.splashAd = splashAd;
        if (listener != null) {
            ((InterstitialAdManager.InterstitialListener) listener).onAdLoaded(SplashDialogAd.this);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            ((InterstitialAdManager.InterstitialListener) listener).onAdShow();
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            ((InterstitialAdManager.InterstitialListener) listener).onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        // dialog stays null until show runs, so a close reported earlier only reaches the
        // listener.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (listener != null) {
            ((InterstitialAdManager.InterstitialListener) listener).onAdClosed();
        }
    }

    @Override
    public void onError(int sdkType, int errCode, String errMsg) {
        if (listener != null) {
            listener.onError(sdkType, errCode, errMsg);
        }
    }

    @Override
    public void onClick(View v) {
        // No null check is needed here, because this listener is attached only in show, after
        // dialog is assigned.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (listener != null) {
            ((InterstitialAdManager.InterstitialListener) listener).onAdClosed();
        }
    }

    @Override
    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    public void show(Activity activity) {
        // The container is created once and reused across shows. If the weakly held container has
        // been collected, show does nothing.
        if (containerRef == null) {
            FrameLayout con = new FrameLayout(activity);
            containerRef = new WeakReference<>(con);
        }
        if (containerRef.get() != null) {
            FrameLayout con = (FrameLayout) containerRef.get();
            ((Showable) splashAd).show();
            // With no splash container the ad's view is not placed by show; it goes into the dialog.
            View adView = ((BaseOverlayAd) splashAd).createView();
            // A view that already has a parent, such as one added to this container on an earlier
            // show, is left where it is.
            if (adView != null && adView.getParent() == null) {
                con.addView(adView);
            }
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View closeBtn = new CloseIconView(activity);
            FrameLayout frameLayout = new FrameLayout(activity);
            // A container shown before is still in the earlier dialog's layout.
            AdUtils.removeFromParent(con);
            frameLayout.addView(con);
            // The close button is 25 dp on each side.
            int closeSize = DeviceInfo.dpToPx(activity, 25);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(closeSize, closeSize);
            // Pins the close button over the ad's top right corner, or its top left in
            // right-to-left layouts.
            params.gravity = Gravity.END | Gravity.TOP;
            frameLayout.addView(closeBtn, params);
            closeBtn.setOnClickListener(this);
            dialog.setContentView(frameLayout);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // With a transparent background and a full-width, content-height window, the ad
                // spans the screen width with no dialog frame drawn around it.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            // The back button and outside taps cannot close the dialog, so the only ways to close
            // it are the close button, onAdClosed and destroy.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }
}
