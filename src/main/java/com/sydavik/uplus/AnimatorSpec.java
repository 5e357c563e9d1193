package com.sydavik.uplus;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A notice ad that AdManager floats over the top of the Activity: it slides in, stays, slides out
 * and is then removed (AdManager.AnimationEndListener).
 */
public class AnimatorSpec implements FloatingAd {
    /**
     * Atomic increments keep ids unique across threads, starting at 1.
     */
    public static final AtomicLong NEXT_ID = new AtomicLong(1);
    /** How long the notice stays on screen between sliding in and out. */
    public static final long STAY_MILLIS = 5000L;

    public final long id;
    /** The same key as id, under the name the notice loader dismisses by. */
    public final long adId;
    public final Context context;
    public final View contentView;
    public WeakReference<View> viewRef;

    public AnimatorSpec(Context context, AdSlotConfig config, View contentView) {
        this.context = context;
        this.contentView = contentView;
        this.id = NEXT_ID.getAndIncrement();
        this.adId = this.id;
    }

    /** Wraps the ad view in a full-width frame at the top of the window. */
    public View buildView() {
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The content view is detached first, because addView throws when a child already has a
        // parent.
        AdUtils.removeFromParent(contentView);
        frame.addView(contentView);
        viewRef = new WeakReference<>(frame);
        return frame;
    }

    public Animator createAnimator(View view) {
        // Using at least 100 dp keeps an unmeasured view (height 0) off-screen at the start.
        // Height 0 gives −100 dp.
        float from = -Math.max(view.getHeight(), DeviceInfo.dpToPx(context, 100));
        ObjectAnimator in = ObjectAnimator.ofFloat(view, "translationY", from, 0f);
        in.setDuration(300L);
        ObjectAnimator out = ObjectAnimator.ofFloat(view, "translationY", 0f, from);
        out.setDuration(300L);
        // The out-slide waits 5000 ms after the 300 ms slide-in, so the notice lasts about 5.6 s.
        out.setStartDelay(STAY_MILLIS);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(in, out);
        return set;
    }
}
