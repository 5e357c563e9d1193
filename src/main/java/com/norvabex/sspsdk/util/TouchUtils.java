package com.norvabex.sspsdk.util;

import android.view.MotionEvent;
import android.view.View;

public final class TouchUtils {
    /** The view's top-left corner on screen, {x, y}. */
    public static int[] getViewLocation(View view) {
        // getLocationOnScreen fills the array in place: [0] is x, [1] is y.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /** The touch's x inside the view. */
    public static int getTouchX(View view, MotionEvent event) {
        // getX is already relative to the view that got the event. Math.round takes halves up,
        // e.g. 10.5 gives 11.
        return Math.round(event.getX());
    }

    /** The touch's y inside the view. */
    public static int getTouchY(View view, MotionEvent event) {
        return Math.round(event.getY());
    }
}
