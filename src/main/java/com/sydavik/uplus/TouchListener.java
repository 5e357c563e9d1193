package com.sydavik.uplus;

import android.view.MotionEvent;

/**
 * Sees every touch event before the view's children; returning true consumes it.
 */
public interface TouchListener {
    /**
     * Called for every action, moves and cancels included.
     */
    boolean onTouch(MotionEvent event);
}
