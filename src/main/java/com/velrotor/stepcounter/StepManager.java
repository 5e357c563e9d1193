/*
 * Singleton that keeps a running step total from TodayStepService and pushes increases to a
 * uni-app JS callback. The constructor starts the service using the Application stored by
 * VelrotorStepCounterAppProxy. startStepCounter then binds to the service, reads a baseline and
 * starts a Handler loop that polls every mRefreshInterval milliseconds. A poll that finds a higher
 * total sends the gain and the total to the callback from setStepCounterCallback. mStepSum is
 * shared by the poll loop and getTotalStep, and both lock the instance.
 */
package com.velrotor.stepcounter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.alibaba.fastjson.JSONObject;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepManager;
import com.today.step.lib.TodayStepService;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

public class StepManager {
    private static final int REFRESH_STEP_WHAT = 0;
    /**
     * Poll period in milliseconds: 500 unless startStepCounter passes a positive interval.
     */
    private long mRefreshInterval = 500L;//时间设置
    private static StepManager instance;
    private ISportStepInterface mSportStepInterface = null;
    private UniJSCallback mStepCounterCallback = null;
    /**
     * Last total seen; each poll reports the gain over this value.
     */
    private int mStepSum = 0;

    /**
     * Needs VelrotorStepCounterAppProxy.onCreate to have set sApplication before the first
     * getInstance.
     */
    private StepManager() {
        TodayStepManager.startTodayStepService(VelrotorStepCounterAppProxy.sApplication);
    }

    public static StepManager getInstance() {
        if (instance == null) {
            synchronized (StepManager.class) {
                if (instance == null) {
                    instance = new StepManager();
                }
            }
        }
        return instance;
    }

    //开始计步器
    public void startStepCounter(Context context, JSONObject data) {
        // The interval is applied even when already bound, so a later call changes the period of
        // the running loop. getIntValue gives 0 for a missing key, which keeps the current period.
        if (data != null) {
            int interval = data.getIntValue("interval");
            if (interval>0) {
                mRefreshInterval = interval;
            }
        }
        // Already bound: returning avoids a second binding and a second poll loop.
        if (mSportStepInterface != null) {
            return;
        }
        Intent intent = new Intent(context, TodayStepService.class);
        context.startService(intent);
        context.getApplicationContext().bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                mSportStepInterface = ISportStepInterface.Stub.asInterface(iBinder);
                try {
                    // The baseline read, so steps counted before binding are never reported as a
                    // gain.
                    mStepSum = mSportStepInterface.getCurrentTimeSportStep();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Starts the loop. Each poll schedules the next, and nothing in this class stops
                // it.
                mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, mRefreshInterval);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Polls keep running but skip the service until onServiceConnected runs again.
                mSportStepInterface = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    public void setStepCounterCallback(UniJSCallback callback) {
        mStepCounterCallback = callback;
    }

    /**
     * The no-argument Handler uses the looper of the thread that first calls getInstance, so polls
     * run on that thread.
     */
    private Handler mDelayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_STEP_WHAT: synchronized (StepManager.this) {
                    if (mSportStepInterface != null) {
                        // On a RemoteException currentStep stays the baseline, so nothing changes
                        // and no callback fires.
                        int currentStep = mStepSum;
                        try {
                            currentStep = mSportStepInterface.getCurrentTimeSportStep();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Example: if mStepSum is 120 and the service returns 150, the callback
                        // gets currentStep 30 and totalStep 150, and mStepSum becomes 150. If the
                        // total drops, nothing is sent, but the baseline still resets.
                        if (mStepSum != currentStep) {
                            // Without a callback, gains still move the baseline, so steps taken
                            // before setStepCounterCallback are never reported.
                            if (mStepSum < currentStep && mStepCounterCallback != null) {
                                JSONObject data = new JSONObject();
                                data.put("currentStep",currentStep-mStepSum);
                                data.put("totalStep",currentStep);
                                mStepCounterCallback.invokeAndKeepAlive(data);
                            }
                            mStepSum = currentStep;
                        }
                    }
                    // Rescheduled even while unbound, so the loop continues through disconnects.
                    mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, mRefreshInterval);
                }
                break;
            }
        }
    };

    /**
     * This read also moves the baseline, so the next poll will not report these steps. Before
     * binding, or on a RemoteException, it returns the last stored total, which is 0 at first.
     */
    public synchronized int getTotalStep() {
        if (mSportStepInterface != null) {
            try {
                mStepSum = mSportStepInterface.getCurrentTimeSportStep();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mStepSum;
    }
}
