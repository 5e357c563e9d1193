package com.norvabex.sspsdk.util;

import android.content.Context;

public final class ScreenUtils {
    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        // Follows the current display metrics, so the value changes with rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
