package com.sydavik.uplus;

import android.view.MotionEvent;

/**
 * Records down and up positions on the splash container into its AdTouchContainer; never consumes.
 */
public class ContainerDispatchListener implements TouchListener {
    public final AdTouchContainer owner;

    public ContainerDispatchListener(AdTouchContainer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // getAction carries the pointer index for extra fingers, so only the first finger's down
        // and up are recorded.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.startX = event.getX();
            owner.startY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.endX = event.getX();
            owner.endY = event.getY();
        }
        // Returning false lets the touch carry on to the ad views.
        return false;
    }
}
