package com.sydavik.uplus;

import android.graphics.PointF;

/**
 * Holds the last touch-down and touch-up positions; getPoints gives them in that order.
 */
public abstract class TouchPoints {
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    public PointF[] getPoints() {
        // Each call gives a new array of two new points, down at index 0 and up at 1.
        return new PointF[]{new PointF(startX, startY), new PointF(endX, endY)};
    }
}
