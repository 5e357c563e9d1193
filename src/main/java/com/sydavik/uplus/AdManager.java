/*
 * Tracks floating ads by id in a map of weak references, attaches their views to an activity's
 * decor view, and removes them on request or when their exit animation ends. Weak references keep
 * the map from holding ads or views alive. The activity tracker registered with the Application
 * supplies the current activity when a delayed, scheduled ad fires. Callers get the shared
 * instance through getInstance and register callbacks once before scheduling ads; they then add or
 * dismiss ads as needed.
 */
package com.sydavik.uplus;

import android.animation.Animator;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.sydavik.uinternal.UNativeManager;
import com.sydavik.uinternal.model.UCode;

import java.lang.ref.WeakReference;

/**
 * 广告管理器
 */

public class AdManager {

    public static AdManager instance;

    /**
     * An entry whose ad has already been collected still counts as present for get(), so dismissAd
     * skips removing the view and only drops the entry.
     */
    public LongSparseArray<WeakReference<FloatingAd>> adViews = new LongSparseArray<>();

    /**
     * Null until registerCallbacks gets a non-null Application; until then scheduled tasks find no
     * activity and request nothing.
     */
    public ActivityTracker activityCallbacks;

    public final void removeAdView(long adId) {
        LongSparseArray<WeakReference<FloatingAd>> views = adViews;
        // Unknown ids are a no-op, because an entry is removed only when get() finds one.
        if (views != null && views.get(adId) != null) {
            adViews.remove(adId);
        }
    }


    /**
     * Creates the shared instance lazily and checks again inside the class lock, so threads that
     * race past the first check still build only one instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class)
            {
                if (instance == null)
                    instance = new AdManager();
            }
        }
        return instance;
    }


    public void registerCallbacks(Application application) {
        if (application != null) {
            activityCallbacks = new ActivityTracker();
            application.registerActivityLifecycleCallbacks(activityCallbacks);
        }
    }


    public void addAdView(Activity activity, final FloatingAd adView) {
        FrameLayout rootView;
        try {
            // Leaves without doing anything unless the activity is alive and focused; if the decor
            // view is not a FrameLayout, the cast throws and the catch returns silently.
            if (activity == null || activity.isDestroyed() || !activity.hasWindowFocus()) {
                return;
            }

            rootView = (FrameLayout) activity.getWindow().getDecorView();
        } catch (Exception e) {
            return;
        }

        // The ad must be an AnimatorSpec; this cast is outside any try, so any other FloatingAd
        // throws to the caller.
        AnimatorSpec animatorAdView = (AnimatorSpec) adView;

        try {
            View view = animatorAdView.buildView();
            rootView.addView(view);
            // The view is added hidden, and its animator starts from a runnable posted to the
            // view, so it runs on a later message-loop pass after the view is attached.
            view.setVisibility(View.INVISIBLE);
            view.post(new AnimatorStarter(this, animatorAdView, view, null));

        } catch (Exception e) {
        }

    }

    /**
     * Cancels any running animation on the ad's view and detaches the view, then drops the map
     * entry; if handling the view throws, the method returns and the entry stays.
     */
    public void dismissAd(long adId) {
        boolean found;
        FloatingAd floatingAd = null;
        try {

            if (adViews.get(adId) == null) {
                return;
            }

            WeakReference<FloatingAd> ref = adViews.get(adId);
            found = ref != null && ref.get() != null;
            if (found) {
                floatingAd = ref.get();
            }
        } catch (Exception e) {
            return;
        }

        if (found) {
            AnimatorSpec animatorAdView = (AnimatorSpec) floatingAd;
            try {
                View view = null;
                if (animatorAdView.viewRef != null) {
                    view = animatorAdView.viewRef.get();
                }

                // The animation is cancelled before detaching, so nothing keeps animating a view
                // that has left the hierarchy.
                if (view != null && view.getAnimation() != null) {
                    view.getAnimation().cancel();
                }

                AdUtils.removeFromParent(view);
            } catch (Exception e) {
                return;
            }
        }

        try {
            removeAdView(adId);
        } catch (Exception e) {

        }
    }



    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one; the task runs on that thread after the delay.
     */
    public void scheduleAd(final ScheduleConfig.Task scheduleTask) {
        final long delay = scheduleTask.delay;
        String appId = scheduleTask.appId;
        if (!TextUtils.isEmpty(appId)) {
            SdkConfig.setAppId(appId, true);
        }
        // A delay of zero or less only applies the appId and sends no request.
        if (delay <= 0) {
            Long.valueOf(scheduleTask.delay);
        } else {
            Long.valueOf(scheduleTask.delay);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Requests an ad only when the native SDK reports a version of at least
                        // 2937; otherwise adPending is left unchanged.
                        if (UNativeManager.getSdkVersion() >= 2937) {
                            Activity activity = null;
                            // The activity is read when the delay ends, not when the task was
                            // scheduled, so the ad goes to whichever activity is current at that
                            // moment.
                            ActivityTracker activityCallbacks = AdManager.getInstance().activityCallbacks;
                            if (activityCallbacks != null) {

                                WeakReference<Activity> ref = activityCallbacks.currentActivity;
                                if (ref != null) {
                                    activity = ref.get();
                                }

                            }

                            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                                UNativePolicy.getAd(new Object[]{activity, new UCode.Builder()
                                        .setCodeId(scheduleTask.codeId)
                                        .setOrientation(UCode.Orientation.VERTICAL)
                                        .build(), null, null, new AdShowListener()});

                            }

                            // adPending is cleared after the attempt, whether or not a usable
                            // activity was found.
                            activityCallbacks = AdManager.getInstance().activityCallbacks;
                            if (activityCallbacks != null) {
                                activityCallbacks.adPending = false;
                            }

                        }
                    } catch (Throwable e) {

                    }
                }
            }, scheduleTask.delay);
        }
    }


    /**
     * Captures only the ad id and a weak view reference, so it keeps neither alive; Animator calls
     * onAnimationEnd after a cancel too, so cancelled animations also trigger the cleanup.
     */
    public class AnimationEndListener implements Animator.AnimatorListener {

        public long adId;
        public WeakReference<View> viewRef;

        public AnimationEndListener(View view, FloatingAd floatingAd) {
            AnimatorSpec spec = (AnimatorSpec) floatingAd;
            adId = spec.adId;
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            try {
                AdUtils.removeViewRef(viewRef);
                AdManager.this.removeAdView(adId);
            } catch (Exception e) {

            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}
