package host;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.weex.AppHookProxy;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the uni-app host's part under Robolectric and no more. It runs the app hooks,
 * creates the registered modules and components with an instance bound to an Activity, calls their
 * JS methods and prints every callback and event that comes back. Not one of the tests; run as
 * {@code mvn -q test -Dtest=HostExample -Dargs='name.method json, values; ...'}, where a call
 * "wait N" lets N seconds of callbacks arrive (the run ends with one of 3 seconds) and a call
 * "sensor N" has the device's step counter report N steps since boot, and "swipe name" drags
 * that component up by a page.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /** The app hooks of the plug-ins, as their package.json files name them. */
    static final List<String> HOOKS = new ArrayList<>();
    /** The plug-ins' modules and components (type, name, class) by the JS name they register. */
    static final Map<String, JSONObject> REGISTRY = new LinkedHashMap<>();

    static {
        // Each uni-app plug-in ships its package.json next to its sources.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            // Sorted, so hooks run and same-named plug-ins replace each other in a fixed path
            // order.
            for (Path file : files.filter(f -> f.endsWith("package.json")).sorted().collect(Collectors.toList())) {
                // Every package.json under src/main/java must have _dp_nativeplugin.android, or
                // class set-up fails.
                JSONObject android = JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                        .getJSONObject("_dp_nativeplugin").getJSONObject("android");
                for (JSONObject plugin : android.getJSONArray("plugins").toJavaList(JSONObject.class)) {
                    // Keyed by JS name; a later file with the same name replaces the earlier
                    // entry.
                    REGISTRY.put(plugin.getString("name"), plugin);
                }
                if (android.containsKey("hooksClass")) {
                    HOOKS.add(android.getString("hooksClass"));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private final Map<String, Object> created = new LinkedHashMap<>();
    private Activity activity;
    private WXSDKInstance instance;

    @Test
    public void run() throws Exception {
        // The ad server stand-in answers the plug-ins from stubs/adserver/data.json.
        adserver.AdServer server = adserver.AdServer.start();
        System.out.println("adserver " + server.url());
        // The device: services bound for real, a step counter, and any video plays for 4 s
        // (Robolectric's player decodes none).
        System.setProperty("robolectric.bindRealServices", "true");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(stepCounter);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        // Hooks run before any module or component is created.
        for (String hook : HOOKS) {
            ((AppHookProxy) Class.forName(hook).getDeclaredConstructor().newInstance())
                    .onCreate(RuntimeEnvironment.getApplication());
            System.out.println("hook " + hook);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        instance = new WXSDKInstance(activity);
        for (String call : System.getProperty("args", "").split(";")) {
            // Splits into the call and the rest, e.g. "UlModule.loadInter \"x\"" gives
            // ["UlModule.loadInter", "\"x\""].
            String[] words = call.trim().split("\\s+", 2);
            // A blank call, e.g. after a trailing ";" or with no args at all, is skipped.
            if (words[0].isEmpty()) {
                continue;
            }
            if (words[0].equals("wait")) {
                // "wait" and "sensor" need a number after them.
                await(Double.parseDouble(words[1]));
                continue;
            }
            if (words[0].equals("sensor")) {
                // Sent without running the looper; a later wait delivers the resulting callbacks.
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(stepCounter).setValues(new float[]{Float.parseFloat(words[1])}).build());
                System.out.println("sensor steps since boot " + words[1]);
                continue;
            }
            if (words[0].equals("swipe")) {
                // Only a component can be swiped; a module name fails the cast.
                swipeUp(((WXComponent<?>) target(words[1])).getHostView());
                System.out.println("swipe " + words[1]);
                continue;
            }
            // A call must have the form name.method.
            int dot = words[0].indexOf('.');
            String name = words[0].substring(0, dot);
            // The values become a JSON array, e.g. "\"a\", 1" gives ["a", 1] and no values give
            // [].
            JSONArray args = JSON.parseArray("[" + (words.length > 1 ? words[1] : "") + "]");
            invoke(target(name), words[0].substring(dot + 1), args, words[0]);
        }
        await(3);
        // Printed after the last wait, so requests made by late callbacks are in the list.
        for (adserver.AdServer.Request request : server.requests()) {
            System.out.println("adserver got " + request);
        }
        server.stop();
    }

    /** Lets callbacks from other threads and delayed tasks of the main thread arrive. */
    private void await(double seconds) throws Exception {
        // The deadline is in real time; each round moves the looper 50 ms and sleeps 50 ms, so the
        // looper clock keeps up with real time.
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            // An activity that the plug-ins start is started, as the system would.
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("activity " + next.getComponent().getClassName());
                // Built with the intent so the activity sees its extras; setup runs it through
                // create, start and resume.
                Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            }
        }
    }

    /** A finger drags the view up by three quarters of its height within 100 ms. */
    public static void swipeUp(View view) {
        // For a 1000 px high view: down at y 900, ten moves of 75 px every 10 ms, up at y 150, all
        // sharing one down time.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float from = view.getHeight() * 0.9f;
        float to = view.getHeight() * 0.15f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, to, 0));
    }

    /** A module anew for each page, a component once, its host view put into the Activity. */
    private Object target(String name) throws Exception {
        // A name is created once per run and reused by every later call, module or component
        // alike.
        Object target = created.get(name);
        if (target != null) {
            return target;
        }
        // An unregistered name fails here.
        Class<?> type = Class.forName(REGISTRY.get(name).getString("class"));
        if ("component".equals(REGISTRY.get(name).getString("type"))) {
            // A component needs the (instance, parent, data) constructor; it gets no parent.
            WXComponent<?> component = (WXComponent<?>) type.getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                    .newInstance(instance, null, new BasicComponentData(name));
            View host = component.getHostView();
            activity.addContentView(host, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            target = component;
        } else {
            // A module needs a public no-argument constructor; its instance is set by hand, as the
            // host does.
            UniModule module = (UniModule) type.getDeclaredConstructor().newInstance();
            module.mWXSDKInstance = instance;
            target = module;
        }
        created.put(name, target);
        return target;
    }

    private void invoke(Object target, String methodName, JSONArray args, String label) throws Exception {
        // Public methods, inherited ones included; the first one named so and marked as a JS
        // method is called, and the order of overloads is not fixed.
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(methodName)
                    || !(method.isAnnotationPresent(JSMethod.class) || method.isAnnotationPresent(UniJSMethod.class))) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            int next = 0;
            for (int i = 0; i < types.length; i++) {
                // A parameter of type JSCallback or a supertype, Object included, gets a printing
                // callback and takes no value from args.
                if (types[i].isAssignableFrom(JSCallback.class)) {
                    values[i] = new PrintingCallback(label);
                } else {
                    // Other parameters take the values in order, converted to their types; too few
                    // values fail, extra ones are ignored.
                    values[i] = args.getObject(next++, types[i]);
                }
            }
            System.out.println("call " + label + " " + args);
            Object result = method.invoke(target, values);
            // Void methods print no return line; a null result prints "null".
            if (method.getReturnType() != void.class) {
                System.out.println("return " + label + " " + JSON.toJSONString(result));
            }
            return;
        }
        // No public JS method of that name on the target.
        throw new NoSuchMethodException(label);
    }

    /** A JS function: prints what it is called with. */
    static class PrintingCallback implements JSCallback {
        private final String label;

        PrintingCallback(String label) {
            this.label = label;
        }

        @Override
        public void invoke(Object data) {
            System.out.println("callback " + label + " " + JSON.toJSONString(data));
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            // Kept-alive calls print the same as single ones.
            invoke(data);
        }
    }
}
