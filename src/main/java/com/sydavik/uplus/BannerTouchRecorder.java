package com.sydavik.uplus;

import android.app.Activity;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Puts a layer into the caller's banner container that holds the banners and records where the
 * last touch on them went down and up.
 */
public class BannerTouchRecorder implements BannerContainerHolder, TouchPointRecorder {
    public WeakReference<ViewGroup> containerRef;
    public PointF down;
    public PointF up;

    public void attach(Activity activity, ViewGroup container) {
        // With no container, no layer is added and getContainer stays null.
        if (container == null) {
            return;
        }
        // The layer sees each touch on its banners before they do and passes it on unchanged.
        FrameLayout layer = new FrameLayout(activity) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    down = new PointF(event.getX(), event.getY());
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    up = new PointF(event.getX(), event.getY());
                }
                return super.dispatchTouchEvent(event);
            }
        };
        container.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The layer is held only weakly, so this recorder does not keep it, or the activity it
        // holds, from being collected.
        containerRef = new WeakReference<ViewGroup>(layer);
    }

    public ViewGroup getContainer() {
        return containerRef != null ? containerRef.get() : null;
    }

    @Override
    public PointF[] getPoints() {
        // Up comes first, then down, and down may be null. The result is null until a touch has
        // ended.
        return up != null ? new PointF[]{up, down} : null;
    }
}
