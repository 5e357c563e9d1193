package com.sydavik.uinternal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Hosts a delegate from the plug-in, picked by the int extra "delegate" (0, the default, is the
 * landing page, which reads the extra "landUrl"; 1 the reward video), and hands it the lifecycle.
 * Without a delegate the activity closes at once.
 */
public class ADActivity extends Activity {
    private static final String POLICY = "com.sydavik.uplus.UNativePolicy";

    private UDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // A missing "delegate" extra reads as 0, the landing page.
            delegate = (UDelegate) Class.forName(POLICY).getMethod("getAdDelegate", int.class)
                    .invoke(null, getIntent().getIntExtra("delegate", 0));
        } catch (Throwable e) {
            Log.e("ADActivity", "no delegate from the ad plug-in", e);
        }
        // setActivity and onBeforeCreate run before the framework's onCreate, so the delegate can
        // set up the window first.
        if (delegate != null) {
            delegate.setActivity(this);
            delegate.onBeforeCreate(savedInstanceState, getIntent());
        }
        // super.onCreate must run even when closing at once; Activity throws
        // SuperNotCalledException otherwise.
        super.onCreate(savedInstanceState);
        if (delegate == null) {
            finish();
            return;
        }
        delegate.onAfterCreate(savedInstanceState, getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (delegate != null) {
            delegate.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The delegate is released before the framework's onDestroy, the reverse of creation.
        if (delegate != null) {
            delegate.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (delegate != null) {
            delegate.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onBackPressed() {
        // The framework's back handling runs only when there is no delegate or it returns false.
        if (delegate == null || !delegate.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
