package com.sydavik.uplus;

import android.view.View;

/** The overlay's close button: tells the overlay's callback. */
public class CloseClickListener implements View.OnClickListener {
    public final AdOverlayView overlay;

    public CloseClickListener(AdOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, a click does nothing.
        if (overlay.listener != null) {
            overlay.listener.onClose();
        }
    }
}
