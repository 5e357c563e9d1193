package com.sydavik.uplus;

import android.graphics.PointF;

/** Gives the last touch on an ad's container, the touch-up point first. */
public interface TouchPointRecorder {
    /**
     * A caller may read the points only in the order the implementation gives.
     */
    PointF[] getPoints();
}
