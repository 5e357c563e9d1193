package com.sydavik.uplus;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;

public interface CardViewImpl
{
    void initStatic();

    void initialize(EmptyMarker delegate, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation);

    void setMaxElevation(EmptyMarker delegate, float maxElevation);

    float getMaxElevation(EmptyMarker delegate);

    float getMinWidth(EmptyMarker delegate);

    float getMinHeight(EmptyMarker delegate);

    void setBackgroundColor(EmptyMarker delegate, @Nullable ColorStateList color);

    ColorStateList getBackgroundColor(EmptyMarker delegate);

    void setRadius(EmptyMarker delegate, float radius);

    float getRadius(EmptyMarker delegate);

    void setElevation(EmptyMarker delegate, float elevation);

    float getElevation(EmptyMarker delegate);

    void updatePadding(EmptyMarker delegate);

    void refreshPadding(EmptyMarker delegate);
}
