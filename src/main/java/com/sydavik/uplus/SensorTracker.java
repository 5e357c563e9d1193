/*
 * Integrates one gyroscope step after init and holds the shared thread pools. init runs once per
 * process: it keeps the application context, registers the listener and initialises the disk
 * cache. The listener needs two events: the first only records a timestamp, the second adds
 * angular rate times elapsed time to rotation and then calls stopSensor. stopSensor unregisters
 * the listener and clears lastTimestamp, so a later registerSensor starts from a fresh baseline.
 * All state is static.
 */
package com.sydavik.uplus;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 *
 * 采集陀螺仪数据，并持有公共线程池
 */
public class SensorTracker {

    public static Context appContext;
    /**
     * With core size 0 and an unbounded queue, tasks queue up and are run by one worker thread,
     * which ends after 60 seconds idle.
     */
    public static ExecutorService threadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    public static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * 0 means no earlier event, and the listener only integrates when it is non-zero.
     */
    public static long lastTimestamp;
    /**
     * Accumulated rotation per axis, in radians.
     */
    public static float[] rotation = new float[3];
    public static String sourceId;
    public static SensorEventListener sensorListener = new SensorEventHandler();
    /**
     * Guards init so the context, sensor and cache are set up once.
     */
    public static boolean initialized = false;

    public static void init(Context context) {
        if (!initialized) {
            appContext = context.getApplicationContext();
            registerSensor();
            AdDiskCache.initCache(appContext);
            initialized = true;
        }
    }

    public static void registerSensor() {
        try {
            // Needs appContext, so it must follow init; any exception, a missing context included,
            // is swallowed.
            SensorManager sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                // Unregisters first, so repeated calls keep a single registration.
                sensorManager.unregisterListener(sensorListener);
                Sensor gyroScope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                sensorManager.registerListener(sensorListener, gyroScope, SensorManager.SENSOR_DELAY_UI);
            }
        } catch (Exception e) {
        }
    }

    public static void setSourceId(String source_id) {

        // Keeps only the first non-empty id; later calls change nothing.
        if ( !TextUtils.isEmpty(source_id) && null == sourceId) {
            sourceId = source_id;
        }
    }

    public static class SensorEventHandler implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // An event with no sensor ends listening at once.
            if (event.sensor == null) {
                stopSensor();
                return;
            }

            // 两次回调之间按时间间隔累加角速度，取到一次数据后即停止监听
            if (lastTimestamp != 0) {
                // Event timestamps are nanoseconds, so dT is in seconds; e.g. 20,000,000 ns apart
                // gives 0.02 s, and 1.5 rad/s adds 0.03 rad. Timestamps are kept as long, so large
                // values keep their precision.
                final float dT = (event.timestamp - lastTimestamp) * (1.0f / 1000000000.0f);

                rotation[0] += event.values[0] * dT;
                rotation[1] += event.values[1] * dT;
                rotation[2] += event.values[2] * dT;
                stopSensor();
            }
            lastTimestamp = event.timestamp;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    public static void stopSensor() {
        // Cleared first, so the next registration treats its first event as a new baseline.
        lastTimestamp = 0;
        try {
            SensorManager sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);

            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {
        }
    }

}
