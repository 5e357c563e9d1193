/*
 * Keeps the main-process Application in sApplication, which StepManager's constructor needs to
 * start the step service.
 */
package com.velrotor.stepcounter;

import android.app.Application;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class VelrotorStepCounterAppProxy implements UniAppHookProxy {

    public static Application sApplication;

    @Override
    public void onCreate(Application application) {
        sApplication = application;
    }

    @Override
    public void onSubProcessCreate(Application application) {
    }
}
