package host;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.weex.AppHookProxy;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the uni-app host's part under Robolectric and no more. It runs the app hooks,
 * creates the registered modules and components with an instance bound to an Activity, calls their
 * JS methods and prints every callback and event that comes back. Not one of the tests; run as
 * {@code mvn -q test -Dtest=HostExample -Dargs='name.method json, values; ...'}, where a call
 * "wait N" lets N seconds of callbacks arrive (the run ends with one of 3 seconds).
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /** The app hooks of the plug-ins, as the host's manifest of plug-ins names them. */
    static final String[] HOOKS = {
            "com.sydavik.weex.ads.AppProxy",
            "com.velrotor.stepcounter.VelrotorStepCounterAppProxy",
    };
    /** The names under which the plug-ins register their modules and components. */
    static final Map<String, String> REGISTRY = new LinkedHashMap<>();

    static {
        REGISTRY.put("ul", "com.sydavik.weex.ads.UlModule");
        REGISTRY.put("banner", "com.sydavik.weex.ads.BannerView");
        REGISTRY.put("splash", "com.sydavik.weex.ads.SplashView");
        REGISTRY.put("step", "com.velrotor.stepcounter.VelrotorStepCounterModule");
    }

    private final Map<String, Object> created = new LinkedHashMap<>();
    private Activity activity;
    private WXSDKInstance instance;

    @Test
    public void run() throws Exception {
        // The ad server stand-in answers the plug-ins from stubs/adserver/data.json.
        adserver.AdServer server = adserver.AdServer.start();
        System.out.println("adserver " + server.url());
        // The device plays any video file as 4 seconds long (Robolectric's player decodes none).
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(4000, 0));
        for (String hook : HOOKS) {
            ((AppHookProxy) Class.forName(hook).getDeclaredConstructor().newInstance())
                    .onCreate(RuntimeEnvironment.getApplication());
            System.out.println("hook " + hook);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        instance = new WXSDKInstance(activity);
        for (String call : System.getProperty("args", "").split(";")) {
            String[] words = call.trim().split("\\s+", 2);
            if (words[0].isEmpty()) {
                continue;
            }
            if (words[0].equals("wait")) {
                await(Double.parseDouble(words[1]));
                continue;
            }
            int dot = words[0].indexOf('.');
            String name = words[0].substring(0, dot);
            JSONArray args = JSON.parseArray("[" + (words.length > 1 ? words[1] : "") + "]");
            invoke(target(name), words[0].substring(dot + 1), args, words[0]);
        }
        await(3);
        for (adserver.AdServer.Request request : server.requests()) {
            System.out.println("adserver got " + request);
        }
        server.stop();
    }

    /** Lets callbacks from other threads and delayed tasks of the main thread arrive. */
    private void await(double seconds) throws Exception {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            // An activity that the plug-ins start is started, as the system would.
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("activity " + next.getComponent().getClassName());
                Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            }
        }
    }

    /** A module anew for each page, a component once, its host view put into the Activity. */
    private Object target(String name) throws Exception {
        Object target = created.get(name);
        if (target != null) {
            return target;
        }
        Class<?> type = Class.forName(REGISTRY.get(name));
        if (WXComponent.class.isAssignableFrom(type)) {
            WXComponent<?> component = (WXComponent<?>) type.getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                    .newInstance(instance, null, new BasicComponentData(name, name, "root"));
            View host = component.getHostView();
            activity.addContentView(host, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            target = component;
        } else {
            UniModule module = (UniModule) type.getDeclaredConstructor().newInstance();
            module.mWXSDKInstance = instance;
            target = module;
        }
        created.put(name, target);
        return target;
    }

    private void invoke(Object target, String methodName, JSONArray args, String label) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(methodName)
                    || !(method.isAnnotationPresent(JSMethod.class) || method.isAnnotationPresent(UniJSMethod.class))) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            int next = 0;
            for (int i = 0; i < types.length; i++) {
                if (types[i].isAssignableFrom(JSCallback.class)) {
                    values[i] = new PrintingCallback(label);
                } else {
                    values[i] = args.getObject(next++, types[i]);
                }
            }
            System.out.println("call " + label + " " + args);
            Object result = method.invoke(target, values);
            if (method.getReturnType() != void.class) {
                System.out.println("return " + label + " " + JSON.toJSONString(result));
            }
            return;
        }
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
            invoke(data);
        }
    }
}
