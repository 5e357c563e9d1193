package com.sydavik.uplus;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.sydavik.uinternal.UNativeManager;
import com.sydavik.uinternal.core.interstitial.InterstitialAd;
import com.sydavik.uinternal.core.interstitial.InterstitialAdListener;
import com.sydavik.uinternal.model.UCode;
import com.sydavik.weex.ads.UlModule;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Interstitials from UlModule.loadInter through the plug-in and the ad server stand-in (data.json). */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest extends UplusServerTest {
    /** The adEvent of each JS event: 1 loaded, 2 show, 3 click, 4 error, 5 closed. */
    private final List<Integer> events = new ArrayList<>();
    private Activity activity;
    /**
     * invoke passes on to invokeAndKeepAlive, so one-shot and kept callbacks are both recorded.
     */
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            invokeAndKeepAlive(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            // Each JS event is a fastjson JSONObject carrying an integer adEvent.
            events.add(((JSONObject) data).getInteger("adEvent"));
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void waitFor(int event) throws InterruptedException {
        await(() -> events.contains(event));
    }

    private void loadInter(String codeId, int until) throws InterruptedException {
        UlModule module = new UlModule();
        // The test builds the module outside any Weex page, so it sets the instance itself.
        module.mWXSDKInstance = new WXSDKInstance(activity);
        module.loadInter(codeId, callback);
        waitFor(until);
    }

    @Test
    public void failingPlatformFallsBackToAnOwnAdShownAsDialogThatReportsToJs() throws Exception {
        // Waits for the show event (2) before touching the dialog.
        loadInter("inter-fallback", 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Click the ad image, then the close icon; each adds its event.
        find(dialog.getWindow().getDecorView(), ImageView.class, null).performClick();
        find(dialog.getWindow().getDecorView(), CloseIconView.class, null).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(1, 2, 3, 5), events);
    }

    @Test
    public void slotFailingAtOnceLetsTheOtherSlotOfItsGroupLoad() throws Exception {
        // The first slot of the group fails at once, and the next slot of the same group shows.
        loadInter("inter-own-first", 2);
        assertEquals(Arrays.asList(1, 2), events);
    }

    @Test
    public void noPlatformLoadingEndsInAnError() throws Exception {
        loadInter("inter-none", 4);
        // An error alone: no load event comes before it.
        assertEquals(Arrays.asList(4), events);
    }

    @Test
    public void closedAdShowsAgainAndDestroyRemovesTheShownAd() throws Exception {
        final InterstitialAd[] loaded = new InterstitialAd[1];
        UNativeManager.loadInterstitialAd(activity, new UCode.Builder().setCodeId("inter-fallback").build(), new InterstitialAdListener() {
            @Override
            public void onInterstitialAdLoad(InterstitialAd ad) {
                loaded[0] = ad;
                // Shows from inside the load callback; 1 marks the load, since the other callbacks
                // record nothing.
                ad.show(activity);
                events.add(1);
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onError(int type, int code, String message) {
                events.add(4);
            }
        });
        waitFor(1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Closed, it can be shown again.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CloseIconView.class, null).performClick();
        // Closing does not use the ad up, so the same instance shows again.
        loaded[0].show(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((BaseInterstitialAd) loaded[0]).destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
