package com.sydavik.uplus;

import android.view.MotionEvent;
import android.view.View;

public final class TouchEventRunnable implements Runnable {
    public final long downTime;
    public final int x;
    public final int y;
    public final View view;

    public TouchEventRunnable(long downTime, int x, int y, View view) {
        this.downTime = downTime;
        this.x = x;
        this.y = y;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            // Down time and event time are both downTime. Any exception from dispatching is
            // swallowed.
            MotionEvent event = MotionEvent.obtain(this.downTime, this.downTime, MotionEvent.ACTION_UP, this.x, this.y, 0);
            this.view.dispatchTouchEvent(event);
        } catch (Exception e) {
        }

    }
}
