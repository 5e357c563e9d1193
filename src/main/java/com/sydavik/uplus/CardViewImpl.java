package com.sydavik.uplus;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;

public interface CardViewImpl
{
    void initStatic();

    void initialize(AdMarker4 delegate, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation);

    void setMaxElevation(AdMarker4 delegate, float maxElevation);

    float getMaxElevation(AdMarker4 delegate);

    float getMinWidth(AdMarker4 delegate);

    float getMinHeight(AdMarker4 delegate);

    void setBackgroundColor(AdMarker4 delegate, @Nullable ColorStateList color);

    ColorStateList getBackgroundColor(AdMarker4 delegate);

    void setRadius(AdMarker4 delegate, float radius);

    float getRadius(AdMarker4 delegate);

    void setElevation(AdMarker4 delegate, float elevation);

    float getElevation(AdMarker4 delegate);

    void updatePadding(AdMarker4 delegate);

    void refreshPadding(AdMarker4 delegate);
}
