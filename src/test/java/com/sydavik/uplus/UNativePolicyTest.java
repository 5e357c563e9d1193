package com.sydavik.uplus;

import android.net.Uri;

import com.sydavik.uinternal.UNativeManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The plug-in's start as the SDK calls it: init and the SDKs that the server names. */
@RunWith(RobolectricTestRunner.class)
public class UNativePolicyTest extends UplusServerTest {

    @Test
    public void initSendsIdAndKeyAndStartsTheSdksTheServerNames() throws Exception {
        // Clears the once-per-process flag so init runs again here.
        AdSdkInitializer.mainInited.set(false);
        field(Class.forName("com.baidu.mobads.sdk.api.BDAdConfig"), "startedAppsid").set(null, null);
        // init may set its own default handler; putting the old one back keeps it from outliving
        // this test.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            UNativeManager.init(RuntimeEnvironment.getApplication(), "demo-app", "demo-key");
            assertTrue(await(() -> sdkValue("com.baidu.mobads.sdk.api.BDAdConfig", "startedAppsid") != null));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertTrue(AdSdkInitializer.mainInited.get());
        String data = Uri.parse("/?" + requests("GET", "/uplus/init").get(0).query).getQueryParameter("data");
        // The init request sends its body AES-encrypted in the data parameter, under the loader's
        // key.
        JSONObject body = new JSONObject(AdUtils.decryptAes(AdConfigLoader.getEncryptionKey(), data));
        assertEquals("demo-app", body.getString("appId"));
        assertEquals("demo-key", body.getString("appKey"));
        // "app-8" is the Baidu app id in the server's init answer.
        assertEquals("app-8", sdkValue("com.baidu.mobads.sdk.api.BDAdConfig", "startedAppsid"));
    }

    @Test
    public void onlyTheNamedSdksThatTheAppCarriesAreStarted() throws Exception {
        field(Class.forName("com.baidu.mobads.sdk.api.BDAdConfig"), "startedAppsid").set(null, null);
        AdResponseHandler init = new AdResponseHandler();
        // The app carries platforms 12 and 14; the answer names 12 and 8, so 8 (Baidu) must not be
        // started.
        Object[] carried = {RuntimeEnvironment.getApplication(), "demo-app", new HashSet<>(Arrays.asList(12, 14))};
        String answer = "{\"code\":0,\"data\":{\"sdks\":[{\"platform\":12,\"appId\":\"w,k\"},{\"platform\":8,\"appId\":\"bd\"}]}}";
        // A non-zero code and an HTTP 404 both give no result.
        assertNull(init.parseResponse(carried, new AdResponse(200, "{\"code\":1}")));
        assertNull(init.parseResponse(carried, new AdResponse(404, null)));
        init.dispatchResults(init.parseResponse(carried, new AdResponse(200, answer)));
        assertNull(sdkValue("com.baidu.mobads.sdk.api.BDAdConfig", "startedAppsid"));
    }

    /** What an SDK stand-in was started with. */
    private static Object sdkValue(String className, String name) {
        try {
            return field(Class.forName(className), name).get(null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
