/*
 * Tracks the views that make up an ad's touch layer and records where touches land. attach has to
 * run first: it adds a full-size DispatchContainerView to the given root and remembers that view
 * and an optional anchor view. attachOverlay then puts a full-size TouchInterceptLayout inside
 * that container, and the layout passes its touches to onTouch, which stores the coordinates in
 * the startX and startY fields inherited from TouchPoints. All views are held through
 * WeakReference so this object does not keep them alive, and each getter returns null once a view
 * is gone.
 */
package com.sydavik.uplus;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class AdTouchContainer extends TouchPoints implements AdContainer, TouchListener {
    public WeakReference<View> anchorRef;
    public boolean attached = false;
    public WeakReference<ViewGroup> containerRef;
    public boolean overlayAttached = false;
    public WeakReference<ViewGroup> overlayRef;

    /**
     * Runs once: after a success, later calls do nothing. Any exception is swallowed before
     * attached becomes true, so a failed call can be retried.
     */
    public void attach(ViewGroup root, View anchorView) {
        try {
            if (!this.attached) {
                ViewGroup existing = getContainer();
                if (existing != null) {
                    // A container still referenced from before is emptied before a new one is
                    // created.
                    existing.removeAllViews();
                }
                DispatchContainerView view = new DispatchContainerView(root.getContext());
                view.setDispatchListener(new ContainerDispatchListener(this));
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                root.addView(view);
                this.containerRef = new WeakReference<>(view);
                // The anchor is stored only when one is passed and none is held yet.
                if (anchorView != null && getAnchorView() == null) {
                    this.anchorRef = new WeakReference<>(anchorView);
                }
                this.attached = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each of the three getters treats a reference that was never set the same as one whose view
     * has been collected, and returns null for both.
     */
    public ViewGroup getOverlay() {
        WeakReference<ViewGroup> ref = this.overlayRef;
        if (ref == null || ref.get() == null) {
            return null;
        }
        return this.overlayRef.get();
    }

    public ViewGroup getContainer() {
        WeakReference<ViewGroup> ref = this.containerRef;
        if (ref == null || ref.get() == null) {
            return null;
        }
        return this.containerRef.get();
    }

    public View getAnchorView() {
        WeakReference<View> ref = this.anchorRef;
        if (ref == null || ref.get() == null) {
            return null;
        }
        return this.anchorRef.get();
    }


    public void attachOverlay(Context context) {
        try {
            // Needs the container from attach; without it the call does nothing and
            // overlayAttached stays false.
            if (!this.overlayAttached && getContainer() != null) {
                TouchInterceptLayout layout = new TouchInterceptLayout(context);
                layout.setDispatchListener(this);
                layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                this.overlayRef = new WeakReference<>(layout);
                getContainer().addView(layout);
                this.overlayAttached = true;
            }
        } catch (Exception e) {
        }
    }


    @Override
    public boolean onTouch(MotionEvent event) {
        // Stores the event's coordinates, which are relative to the view that dispatched it, and
        // returns false in every case.
        this.startX = event.getX();
        this.startY = event.getY();
        return false;
    }
}
