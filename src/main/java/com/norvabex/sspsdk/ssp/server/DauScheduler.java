/*
 * Schedules, once per process, two delayed jobs on a handler bound to the WorkerThread looper.
 * About 8.2 seconds after start it sends the ST_SSP_DAU_INFO stat. After 15 seconds it creates the
 * InstallManager singleton and syncs InstalledAppTracker, but the second job re-posts itself every
 * 15 seconds while a controller is set and its alist() returns false.
 */
package com.norvabex.sspsdk.ssp.server;

import android.os.Handler;
import android.os.Message;

import com.norvabex.sspsdk.app.InstalledAppTracker;
import com.norvabex.sspsdk.ssp.SdkSettings;
import com.norvabex.sspsdk.ssp.report.StatReporter;
import com.norvabex.sspsdk.ssp.report.StatType;
import com.norvabex.sspsdk.ssp.splash.CallbackHandler;
import com.norvabex.sspsdk.thread.WorkerThread;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DauScheduler {
    /**
     * Runs on the WorkerThread looper through handler. Message 1 is the install sync job, message
     * 2 the stat report, and any other code is ignored.
     */
    private static final CallbackHandler.MessageCallback messageCallback = new CallbackHandler.MessageCallback() {

        @Override
        public final void onMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // A null controller lets the job run at once. Otherwise the job is pushed back
                    // 15 seconds and checked again, with no cap on how often.
                    if (SdkSettings.controller != null && !SdkSettings.controller.alist()) {
                        handler.sendEmptyMessageDelayed(1, 15000L);
                        break;
                    }
                    // Called only for its side effect: the first call builds the singleton, which
                    // registers the package receiver and starts the stored-record check.
                    InstallManager.getInstance();
                    InstalledAppTracker.getInstance().sync();
                    break;
                case 2:
                    StatReporter.send(StatType.ST_SSP_DAU_INFO);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The callback above refers to handler, but only when a message is dispatched, by which point
     * both static fields have been initialised.
     */
    private static final Handler handler = new CallbackHandler(WorkerThread.getLooper(), messageCallback);
    private static final AtomicBoolean started = new AtomicBoolean(false);

    public static void start(){
        // compareAndSet lets only the first call, from any thread, post the two messages; every
        // later call returns without effect.
        if (started.compareAndSet(false, true)) {
            // send DAU stats
            handler.sendEmptyMessageDelayed(2, 8179L);
            // init the install manager and sync installed apps
            handler.sendEmptyMessageDelayed(1, 15 * 1000);
        }
    }
}
