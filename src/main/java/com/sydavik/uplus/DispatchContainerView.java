package com.sydavik.uplus;

import android.content.Context;

/**
 * The full-size splash container that AdTouchContainer adds to the host's splash parent.
 */
public class DispatchContainerView extends TouchInterceptLayout {
    /**
     * Adds no behaviour of its own. Touch handling comes from TouchInterceptLayout.
     */
    public DispatchContainerView(Context context) {
        super(context);
    }
}
