package com.sydavik.uplus;

import android.content.Context;
import android.view.View;

/**
 * An empty view put into a native ad's container: once the container is on screen it tells the
 * ad that it was shown, one time.
 */
public class AdContainerView extends View {
    public NativeAdRequest.ClickHandler listener;
    public boolean shown;

    public AdContainerView(Context context) {
        super(context);
    }

    public void setViewLifeCycleListener(NativeAdRequest.ClickHandler listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An attach before a listener is set does not count. shown stays true after a detach, so a
        // re-attach never reports a second show.
        if (!shown && listener != null) {
            shown = true;
            listener.onAdShown(this);
        }
    }
}
