package com.sydavik.uplus;

/**
 * Marks what holds an ad's touch points (AdTouchContainer).
 */
public interface PointsProvider {
}
