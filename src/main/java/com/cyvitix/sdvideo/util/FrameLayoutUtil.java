/*
 * Builds wrap-content FrameLayout parameters with a given gravity and margins.
 */
package com.cyvitix.sdvideo.util;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FrameLayoutUtil {
    /**
     * The margins go to left and right rather than start and end, so they do not flip in
     * right-to-left layouts; lint's check for that is silenced here.
     */
    @SuppressLint("RtlHardcoded")
    public static FrameLayout.LayoutParams build(int left, int top,
                                                 int right, int bottom, int gravity) {
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        gravity);
        params.setMargins(left, top, right, bottom);
        return params;
    }
}
