/*
 * Contract for a card background implementation. Every getter and setter takes the
 * CardViewDelegate it acts on, covering background color, corner radius, elevation, maximum
 * elevation and minimum size. initialize receives all the starting values in one call, and the two
 * padding methods recompute padding through the delegate.
 */
package com.sydavik.uplus;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;

public interface CardViewImpl
{
    void initStatic();

    void initialize(CardViewDelegate delegate, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation);

    void setMaxElevation(CardViewDelegate delegate, float maxElevation);

    float getMaxElevation(CardViewDelegate delegate);

    float getMinWidth(CardViewDelegate delegate);

    float getMinHeight(CardViewDelegate delegate);

    void setBackgroundColor(CardViewDelegate delegate, @Nullable ColorStateList color);

    ColorStateList getBackgroundColor(CardViewDelegate delegate);

    void setRadius(CardViewDelegate delegate, float radius);

    float getRadius(CardViewDelegate delegate);

    void setElevation(CardViewDelegate delegate, float elevation);

    float getElevation(CardViewDelegate delegate);

    void updatePadding(CardViewDelegate delegate);

    void refreshPadding(CardViewDelegate delegate);
}
