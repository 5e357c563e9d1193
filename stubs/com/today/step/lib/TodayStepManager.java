/* Stand-in for the step library com.today.step.lib, which no registry serves: its entry point. */
package com.today.step.lib;

import android.app.Application;
import android.content.Intent;

/** Starts the counting service at app start, so steps are counted before anyone binds. */
public class TodayStepManager {
    public static void startTodayStepService(Application application) {
        application.startService(new Intent(application, TodayStepService.class));
    }
}
