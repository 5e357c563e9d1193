/* Stand-in for the step library com.today.step.lib, which no registry serves: a small working step service. */
package com.today.step.lib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts today's steps from the step-counter sensor, whose value is the steps since boot. The
 * sensor value at the first reading of a day is that day's offset; a value below the last one
 * (a reboot) moves the offset so that today's count goes on. Kept in preferences across restarts.
 */
public class TodayStepService extends Service implements SensorEventListener {
    private static final String DAY = "day";
    private static final String OFFSET = "offset";
    private static final String LAST = "last";
    private SharedPreferences prefs;
    private int steps;

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            return today().equals(prefs.getString(DAY, null)) ? steps : 0;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("today_step", Context.MODE_PRIVATE);
        steps = prefs.getInt(LAST, 0) - prefs.getInt(OFFSET, 0);
        SensorManager sensors = (SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensors.registerListener(this, counter, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        ((SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int value = (int) event.values[0];
        String day = today();
        int offset = prefs.getInt(OFFSET, value);
        if (!day.equals(prefs.getString(DAY, null))) {
            offset = value;
        } else if (value < prefs.getInt(LAST, 0)) {
            offset = -steps;
        }
        steps = value - offset;
        prefs.edit().putString(DAY, day).putInt(OFFSET, offset).putInt(LAST, value).apply();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
