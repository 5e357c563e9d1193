package com.sydavik.uplus;

import android.view.View;

/**
 * A screen that holds an ad view: its measured size, and the touch positions and times of a click
 * on it that the tracking macros are filled from.
 */
public abstract class AdViewHolder {
    public View adView;
    public int adWidth;
    public int adHeight;
    public ClickInfo clickInfo;
}
