/*
 * Base for ad listeners: it keeps the JS callback and a weak reference to the activity, so a
 * pending ad does not keep a closed screen alive.
 */
package com.sydavik.weex.ads;

import android.app.Activity;

import com.taobao.weex.bridge.JSCallback;

import java.lang.ref.WeakReference;

public abstract class ActivityCallbackHolder {
    public JSCallback callback;
    public WeakReference<Activity> activityRef;

    public ActivityCallbackHolder(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Returns null once the activity has been collected; the handlers check this before showing.
     */
    public Activity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }

}
