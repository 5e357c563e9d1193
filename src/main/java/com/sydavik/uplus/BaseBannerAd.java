package com.sydavik.uplus;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Overlay ad drawn into the splash container: {@code ready} is set once its image has arrived
 * (see ImageLoadTask), and a skip label is put over the ad when its view is attached.
 */
public abstract class BaseBannerAd extends BaseOverlayAd {
    public boolean ready = false;
    public TextView textView;

    public BaseBannerAd(Activity activity, AdSlotConfig config, AdContainer container, AdCallback callback) {
        super(activity, config, container, callback);
    }

    public View getAdView() {
        return createView();
    }

    public TextView getTextView() {
        return textView;
    }

    /** Adds the skip label over the splash container once; a click on it reaches this ad when it listens. */
    public void onViewAttached() {
        // Nothing is added without a splash container. A second call keeps the label already
        // added.
        ViewGroup parent = getSplashContainer();
        if (parent == null || textView != null) {
            return;
        }
        textView = new TextView(activity);
        // The label's clicks reach this ad only when a subclass implements OnClickListener.
        if (this instanceof View.OnClickListener) {
            textView.setOnClickListener((View.OnClickListener) this);
        }
        parent.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    @Override
    public void destroy() {
        super.destroy();
        // textView still points at the removed label afterwards, so a later onViewAttached adds no
        // new one.
        if (textView != null) {
            AdUtils.removeFromParent(textView);
        }
    }
}
