/*
 * Base for splash-style ads drawn as a view over the splash container. Subclasses supply the view
 * through createView. show attaches that view, clears the container animation, prunes older views
 * with the same tag and schedules a close notification. destroy drops pending work and takes the
 * view or the anchor off screen. All delayed work goes through one main-looper handler, so destroy
 * can cancel it in one call.
 */
package com.sydavik.uplus;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseOverlayAd extends BaseSplashAd {
    public String tagKey = "";
    public WeakReference<View> anchorView;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean started = false;

    public BaseOverlayAd(Activity activity, AdSlotConfig adSlotConfig, AdContainer adContainer, AdCallback callback) {
        super(activity, adSlotConfig, adContainer, callback);
    }
    
    public abstract View createView();

    /**
     * Reports that this build carries no SDK for the platform, later on the main thread as an SDK
     * would answer, so the manager has counted all the slots of the group first.
     */
    protected final void reportNoSdk(final int platform, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(platform, code, "not support sdk type");
                }
            }
        });
    }

    @Override
    public void show() {
        try {
            started = true;
            // 8.5 秒后执行关闭通知
            try {
                mainHandler.postDelayed(new AdCloseNotifier(this), 8500L);
            } catch (Exception ignored) {}

            // createView is called on each use here, and the view is added only while it has no
            // parent, so repeated show calls do not attach it twice.
            if (null != createView() && null != getSplashContainer() && null == createView().getParent()) {
                getSplashContainer().addView(createView());
            }
            try {
                // 清除容器上的动画
                ViewGroup splashContainer = getSplashContainer();
                if (null != splashContainer) {
                    splashContainer.clearAnimation();
                }
            } catch (Exception ignored) {}
            removeStaleViews();
        } catch (Exception ignored) {}
    }

    @Override
    public void destroy() {
        try {
            // A null token drops every pending callback of this handler, including the delayed
            // close notifier and any unsent reportNoSdk error.
            mainHandler.removeCallbacksAndMessages(null);
            ViewGroup adContainer = getAdContainer();
            View anchorView = getAnchorView();
            View container = createView();
            if (null != container) {
                AdUtils.removeFromParent(container);
            } else if (getAdType() == 1 &&
                null != anchorView) {
                // The anchor is touched only when there is no created view and the ad type is 1;
                // this class returns 0, so only a subclass overriding getAdType reaches this
                // branch.
                anchorView.setVisibility(View.INVISIBLE);
                adContainer.removeView(anchorView);
            }
        } catch (Exception ignored) {}

    }

    @Override
    public int getAdType() {
        return 0;
    }

    public View getAnchorView() {
        return null != anchorView && null != anchorView.get() ? anchorView.get() : null;
    }

    /**
     * Works on the ad container, not the splash container. Matching children are collected first
     * and removed after the loop, because removing while indexing up to getChildCount would skip
     * the child that shifts into the freed slot. A child matches when its tag's string form equals
     * tagKey and it is not the anchor.
     */
    public final void removeStaleViews() {
        ViewGroup container = getAdContainer();
        List<View> toRemoves = new ArrayList<>();
        if (null != container && container.getChildCount() > 0) {
            for (int i = 0; i < container.getChildCount(); ++i) {
                View view = container.getChildAt(i);
                String tag = String.valueOf(view.getTag());
                if (!TextUtils.isEmpty(tag) && tag.equals(tagKey) && view != getAnchorView()) {
                    toRemoves.add(view);
                }
            }
        }
        if (toRemoves.size() > 0) {
            for (View view : toRemoves) {
                container.removeView(view);
            }
        }
        toRemoves.clear();
    }
}
