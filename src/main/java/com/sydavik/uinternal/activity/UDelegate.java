package com.sydavik.uinternal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Content of an ADActivity, such as the landing page: the activity hands on its lifecycle.
 */
public interface UDelegate {
    /**
     * ADActivity calls this first, before onBeforeCreate.
     */
    void setActivity(Activity activity);

    /** Called before the activity's own onCreate. */
    void onBeforeCreate(Bundle savedInstanceState, Intent intent);

    /** Called after the activity's own onCreate; builds the content. */
    void onAfterCreate(Bundle savedInstanceState, Intent intent);

    /**
     * ADActivity calls these after its own super call. onDestroy is the exception and comes before
     * it.
     */
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    /** Returns true when the delegate handled the back key itself. */
    boolean onBackPressed();

    void close();
}
