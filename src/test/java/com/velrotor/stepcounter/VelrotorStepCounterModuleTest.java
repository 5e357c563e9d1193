package com.velrotor.stepcounter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.today.step.lib.TodayStepService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The step module as the host drives it: app hook, JS calls, sensor events on the device. */
@RunWith(RobolectricTestRunner.class)
public class VelrotorStepCounterModuleTest {
    private Application app;
    private SensorManager sensors;
    private Sensor counter;
    private VelrotorStepCounterModule module;
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // StepManager keeps a static singleton; cleared so each test builds and binds a new one.
        Field instance = StepManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Set before the app hook runs so that binding really creates TodayStepService and
        // connects to it.
        System.setProperty("robolectric.bindRealServices", "true");
        app = RuntimeEnvironment.getApplication();
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // The service can only count if the device offers a step-counter sensor.
        shadowOf(sensors).addSensor(counter);
        new VelrotorStepCounterAppProxy().onCreate(app);
        module = new VelrotorStepCounterModule();
        module.mWXSDKInstance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void tearDown() {
        // Cleared so the setting does not reach later test classes in the same JVM.
        System.clearProperty("robolectric.bindRealServices");
    }

    /**
     * 300 ms of looper time after the event is more than the 100 ms interval, so a callback that
     * is due fires.
     */
    private void steps(int sinceBoot) {
        send(sinceBoot);
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
    }

    /**
     * Delivers the reading without running the looper, so no callback tick happens.
     */
    private void send(int sinceBoot) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(counter).setValues(new float[]{sinceBoot}).build());
    }

    private void start(String data) {
        module.startStepCounter(JSONObject.parseObject(data));
        // Runs the bind's connection callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void getTotalStepStartsTheService() {
        module.getTotalStep();
        assertEquals(TodayStepService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void callbackGetsEachIncreaseAsSensorEventsArrive() {
        start("{\"interval\":100}");
        module.setStepCounterCallback(new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                calls.add("once " + data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                calls.add(data.toString());
            }
        });
        // 5000 is the baseline; 5030 gives 30 (total 30), a repeated 5030 gives no callback, 5042
        // gives 12 (total 42).
        steps(5000);
        steps(5030);
        steps(5030);
        steps(5042);
        // Both come through invokeAndKeepAlive; invoke is never used.
        assertEquals(2, calls.size());
        assertEquals(JSONObject.parseObject("{\"currentStep\":30,\"totalStep\":30}"), JSONObject.parseObject((String) calls.get(0)));
        assertEquals(JSONObject.parseObject("{\"currentStep\":12,\"totalStep\":42}"), JSONObject.parseObject((String) calls.get(1)));
    }

    @Test
    public void stepsReadByGetTotalStepAreLeftOutOfTheNextCallback() {
        start("{\"interval\":100}");
        module.setStepCounterCallback(new UniJSCallback() {
            @Override
            public void invoke(Object data) {
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                calls.add(data.toString());
            }
        });
        steps(100);
        // 120 is read by getTotalStep (120 - 100 = 20) before any tick, so the next callback
        // starts from there.
        send(120);
        assertEquals(20, module.getTotalStep());
        steps(120);
        steps(125);
        assertEquals(1, calls.size());
        // 125 - 120 = 5, not 25.
        assertEquals(5, JSONObject.parseObject((String) calls.get(0)).getIntValue("currentStep"));
    }

    @Test
    public void totalStepIsZeroBeforeBindThenTodaysCount() {
        assertEquals(0, module.getTotalStep());
        // Null options are accepted; the total stays 0 until the bind connects on the looper.
        module.startStepCounter(null);
        assertEquals(0, module.getTotalStep());
        shadowOf(Looper.getMainLooper()).idle();
        steps(200);
        steps(260);
        // Baseline 200, then 260: 60 steps today.
        assertEquals(60, module.getTotalStep());
    }

    @Test
    public void repeatedStartBindsOnceButTakesTheNewInterval() {
        start("{\"interval\":100}");
        start("{\"interval\":5000}");
        // The second start does not bind again.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        module.setStepCounterCallback(new UniJSCallback() {
            @Override
            public void invoke(Object data) {
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                calls.add(data);
            }
        });
        steps(10);
        steps(20);
        // With the 5000 ms interval, 600 ms of looper time gives no callback yet.
        assertEquals(0, calls.size());
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        // After 5 s more the one pending increase comes as a single callback.
        assertEquals(1, calls.size());
    }
}
