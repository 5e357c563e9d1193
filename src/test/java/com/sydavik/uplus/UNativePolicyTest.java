package com.sydavik.uplus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.sigmob.windad.WindAds;
import com.sydavik.uinternal.UNativeManager;
import com.sydavik.uinternal.activity.ADActivity;
import com.sydavik.uinternal.core.interstitial.InterstitialAd;
import com.sydavik.uinternal.core.interstitial.InterstitialAdListener;
import com.sydavik.uinternal.model.UCode;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static com.sydavik.uplus.SplashAdManagerTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plug-in's entry as the SDK calls it: init, getAd, the ad activity's delegates. */
@RunWith(RobolectricTestRunner.class)
public class UNativePolicyTest extends UplusServerTest {

    @Test
    public void initSendsIdAndKeyAndStartsTheSdksTheServerNames() throws Exception {
        AdSdkInitializer.mainInited.set(false);
        field(Class.forName("com.baidu.mobads.sdk.api.BDAdConfig"), "startedAppsid").set(null, null);
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            UNativeManager.init(RuntimeEnvironment.getApplication(), "demo-app", "demo-key");
            assertTrue(await(() -> sdkValue("com.baidu.mobads.sdk.api.BDAdConfig", "startedAppsid") != null));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertTrue(AdSdkInitializer.mainInited.get());
        String data = Uri.parse("/?" + requests("GET", "/uplus/init").get(0).query).getQueryParameter("data");
        JSONObject body = new JSONObject(AdUtils.decryptAes(AdConfigLoader.getEncryptionKey(), data));
        assertEquals("demo-app", body.getString("appId"));
        assertEquals("demo-key", body.getString("appKey"));
        assertEquals("app-8", sdkValue("com.baidu.mobads.sdk.api.BDAdConfig", "startedAppsid"));
        Object jd = sdkValue("com.jd.ad.sdk.JadYunSdk", "config");
        assertEquals("app-14", field(jd.getClass(), "appId").get(jd));
    }

    @Test
    public void onlyTheNamedSdksThatTheAppCarriesAreStarted() throws Exception {
        field(Class.forName("com.baidu.mobads.sdk.api.BDAdConfig"), "startedAppsid").set(null, null);
        AdResponseHandler init = new AdResponseHandler();
        Object[] carried = {RuntimeEnvironment.getApplication(), "demo-app", new HashSet<>(Arrays.asList(8, 14))};
        String answer = "{\"code\":0,\"data\":{\"sdks\":[{\"platform\":12,\"appId\":\"w,k\"},{\"platform\":8,\"appId\":\"bd\"}]}}";
        assertNull(init.parseResponse(carried, new AdResponse(200, "{\"code\":1}")));
        assertNull(init.parseResponse(carried, new AdResponse(404, null)));
        Object windBefore = field(WindAds.class, "options").get(WindAds.sharedAds());
        init.dispatchResults(init.parseResponse(carried, new AdResponse(200, answer)));
        assertEquals("bd", sdkValue("com.baidu.mobads.sdk.api.BDAdConfig", "startedAppsid"));
        assertEquals(windBefore, field(WindAds.class, "options").get(WindAds.sharedAds()));
    }

    @Test
    public void getAdOfAKnownCodeLoadsTheFormatsAdAndSendsThePluginVersion() throws Exception {
        List<String> events = new ArrayList<>();
        load("uplus-inter", events);
        assertTrue(await(() -> events.contains("load")));
        JSONObject config = new JSONObject(requests("POST", "/uplus/config").get(0).body);
        assertEquals("uplus-inter", config.getString("codeId"));
        assertEquals(UNativePolicy.getPluginVer(), config.getInt("pluginVersion"));
        assertEquals(2, config.getInt("adType"));
    }

    @Test
    public void getAdOfAnUnknownCodeEndsInOnErrorWithTheServersAnswer() throws Exception {
        List<String> events = new ArrayList<>();
        load("uplus-unknown", events);
        assertTrue(await(() -> !events.isEmpty()));
        assertEquals("error 404 not found", events.get(0));
    }

    @Test
    public void delegateZeroIsTheLandingPageAndOthersAreNone() {
        String url = server.url() + "/land/own-notice-web.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ADActivity.class)
                .putExtra("delegate", 0).putExtra("landUrl", url);
        Activity activity = Robolectric.buildActivity(ADActivity.class, intent).setup().get();
        WebView web = find(activity.getWindow().getDecorView(), WebView.class, null);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(UNativePolicy.getAdDelegate(0) instanceof LandingPageDelegate);
        assertNull(UNativePolicy.getAdDelegate(2));
    }

    private void load(String codeId, final List<String> events) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UNativeManager.loadInterstitialAd(activity, new UCode.Builder().setCodeId(codeId).build(),
                new InterstitialAdListener() {
                    @Override
                    public void onInterstitialAdLoad(InterstitialAd ad) {
                        events.add("load");
                    }

                    @Override
                    public void onAdShow() {
                        events.add("show");
                    }

                    @Override
                    public void onAdClicked() {
                        events.add("click");
                    }

                    @Override
                    public void onAdClosed() {
                        events.add("close");
                    }

                    @Override
                    public void onError(int type, int code, String message) {
                        events.add("error " + code + " " + message);
                    }
                });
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
