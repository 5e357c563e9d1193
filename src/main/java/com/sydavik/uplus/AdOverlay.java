package com.sydavik.uplus;

/**
 * An overlay of controls over an ad; its Callback hears the close and sound buttons.
 */
public interface AdOverlay {

    /**
     * Both methods default to no-ops, so an implementer overrides only what it needs.
     */
    interface Callback {
        default void onClose() {
        }

        default void onSoundToggle(boolean muted) {
        }
    }
}
