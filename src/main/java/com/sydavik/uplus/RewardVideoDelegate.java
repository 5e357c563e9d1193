package com.sydavik.uplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sydavik.uinternal.activity.UDelegate;

/**
 * The second content of the ad activity (getAdDelegate(1)): plays the reward video whose creative
 * is cached under the intent's "adKey" extra.
 */
public class RewardVideoDelegate implements UDelegate {
    public Activity activity;
    public final VideoAdController controller = new VideoAdController();

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState, Intent intent) {
        // A missing intent passes a null key to the controller. savedInstanceState lets the
        // controller resume after the activity is recreated.
        controller.load(activity, intent != null ? intent.getStringExtra("adKey") : null, savedInstanceState);
    }

    @Override
    public void onResume() {
        controller.resume();
    }

    @Override
    public void onPause() {
        controller.pause();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The controller writes here what load reads back from savedInstanceState.
        controller.saveState(outState);
    }

    /** The video cannot be left with the back key. */
    @Override
    public boolean onBackPressed() {
        // Returning true consumes the press, so the activity stays until close() finishes it.
        return true;
    }

    @Override
    public void close() {
        if (activity != null) activity.finish();
    }
}
