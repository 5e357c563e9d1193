package com.sydavik.uplus;

import android.view.MotionEvent;
import android.view.View;

/**
 * Click listener of a native ad's views that also listens to their touches.
 */
public abstract class TouchAwareClickListener implements View.OnTouchListener, View.OnClickListener {
    /** Returns false so the view still gets its click. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Subclasses give onClick; an override of onTouch must still return false, or clicks stop.
        return false;
    }
}
