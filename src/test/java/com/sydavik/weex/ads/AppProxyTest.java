package com.sydavik.weex.ads;

import android.app.Application;
import android.util.Log;

import com.sydavik.uinternal.UNativeContext;
import com.sydavik.uplus.AdSdkInitializer;
import com.sydavik.uplus.UplusServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the host runs AppProxy at start-up; it reads SYDAVIK_APP_KEY and starts the SDK. */
@RunWith(RobolectricTestRunner.class)
public class AppProxyTest extends UplusServerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshStart() {
        // Both are static and would carry over from an earlier test; cleared so each test starts
        // the SDK anew.
        UNativeContext.sAppId = null;
        AdSdkInitializer.mainInited.set(false);
    }

    @Test
    public void startUpReadsTheManifestKeyAndInitialisesThePlugin() throws Exception {
        new AppProxy().onCreate(app);
        // The value under SYDAVIK_APP_KEY in the application meta-data.
        assertEquals("demo-app", UNativeContext.sAppId);
        assertSame(app, UNativeContext.getContext());
        assertTrue(await(() -> !requests("GET", "/uplus/init").isEmpty()));
    }

    @Test
    public void aMissingKeyIsLoggedAndStartUpGoesOn() throws Exception {
        // Removes all application meta-data, so the key is absent.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = null;
        new AppProxy().onCreate(app);
        assertNull(UNativeContext.sAppId);
        assertTrue(ShadowLog.getLogsForTag("UNativeManager").stream()
                .anyMatch(log -> log.type == Log.WARN && log.msg.contains("SYDAVIK_APP_KEY")));
        // The init request is sent even without an app id.
        assertTrue(await(() -> !requests("GET", "/uplus/init").isEmpty()));
    }
}
