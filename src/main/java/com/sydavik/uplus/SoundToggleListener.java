package com.sydavik.uplus;

import android.view.View;

/** The overlay's sound button: flips the sound state and tells the overlay's callback. */
public class SoundToggleListener implements View.OnClickListener {
    public final AdOverlayView overlay;

    public SoundToggleListener(AdOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        // visible stands for sound on; a click turns it off and back.
        boolean soundOn = AdOverlayView.setVisible(overlay, !overlay.visible);
        if (overlay.listener != null) {
            // The callback gets the negation: true when the click has turned sound off.
            overlay.listener.onSoundToggle(!soundOn);
        }
    }
}
