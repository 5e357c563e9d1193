package com.sydavik.uplus;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that hands each touch event to its dispatch listener before its children.
 */
public class TouchInterceptLayout extends FrameLayout {
    public TouchListener dispatchListener;

    public TouchInterceptLayout(Context context) {
        super(context);
    }

    public void setDispatchListener(TouchListener listener) {
        this.dispatchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A true from the listener consumes the event, so children and their click handling never
        // see it. With no listener, this behaves as a plain FrameLayout.
        if (dispatchListener != null && dispatchListener.onTouch(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
