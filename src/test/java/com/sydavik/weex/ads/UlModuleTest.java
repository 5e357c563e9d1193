package com.sydavik.weex.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.sydavik.uinternal.UNativeManager;
import com.sydavik.uplus.UplusServerTest;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 2: JS calls UlModule.loadInter; the interstitial shows over the Activity and the callback
 * gets InterstitialAdHandler's events (1 loaded, 2 show, 3 click, 4 error, 5 closed). The reward
 * video (job 3) takes the same way and is tested in com.sydavik.uplus.RewardVideoTest.
 */
@RunWith(RobolectricTestRunner.class)
public class UlModuleTest extends UplusServerTest {
    private final JsEvents js = new JsEvents();
    private Activity activity;

    @Before
    public void setUp() {
        new AppProxy().onCreate(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void loadInter(String codeId) {
        UlModule module = new UlModule();
        // The host sets the instance; here it is bound to the Activity the interstitial shows
        // over.
        module.mWXSDKInstance = new WXSDKInstance(activity);
        module.loadInter(codeId, js);
    }

    @Test
    public void interstitialShowsOverTheActivityAndReportsClickAndClose() throws Exception {
        loadInter("uplus-inter");
        assertTrue(await(() -> js.codes.contains(2)));
        // The interstitial is a Dialog, so its own window is searched rather than the Activity's
        // views.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        find(content, TextView.class, "Baidu interstitial").performClick();
        find(content, TextView.class, "×").performClick();
        // The close event can arrive later than the click, hence the wait.
        assertTrue(await(() -> js.codes.contains(5)));
        assertEquals(Arrays.asList(1, 2, 3, 5), js.codes);
    }

    @Test
    public void anUnknownCodeIdComesBackAsAnErrorEvent() throws Exception {
        loadInter("no-such-code");
        // An unknown id is found out only from the server's answer, so the error comes after a
        // wait and without a load event.
        assertTrue(await(() -> !js.codes.isEmpty()));
        assertEquals(Collections.singletonList(4), js.codes);
    }

    /** The SDK answers a request it cannot hand on itself, without asking the server. */
    @Test
    public void anEmptyCodeIdIsAnErrorEventWithoutARequest() {
        loadInter("");
        // Checked without waiting: an empty id is answered synchronously.
        assertEquals(Collections.singletonList(4), js.codes);
        assertEquals(UNativeManager.ERROR_ARGUMENT, js.events.get(0).getIntValue("errorCode"));
        assertTrue(requests("POST", "/uplus/config").isEmpty());
    }
}
