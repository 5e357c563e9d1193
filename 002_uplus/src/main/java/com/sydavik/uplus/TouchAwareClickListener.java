package com.sydavik.uplus;

import android.view.MotionEvent;
import android.view.View;

/**
 * Click listener of a native ad's views that keeps where the last touch went down and up.
 */
public abstract class TouchAwareClickListener implements View.OnTouchListener, View.OnClickListener {
    public float downX;
    public float downY;
    public float upX;
    public float upY;

    /** Only records; returns false so the view still gets its click. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = event.getX();
            upY = event.getY();
        }
        return false;
    }
}
