package com.sydavik.uplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydavik.uinternal.UNativeManager;
import com.sydavik.uinternal.activity.ADActivity;
import com.sydavik.uinternal.core.splash.SplashAd;
import com.sydavik.uinternal.core.splash.SplashAdListener;
import com.sydavik.uinternal.model.UCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash requests through UNativeManager, the plug-in and the ad server stand-in (data.json). */
@RunWith(RobolectricTestRunner.class)
public class SplashAdManagerTest extends UplusServerTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;
    /**
     * Records each callback by name; errors carry their code so the error case can be told apart.
     */
    private final SplashAdListener listener = new SplashAdListener() {
        @Override
        public void onSplashAdLoad(SplashAd ad) {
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
            events.add("error " + code);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /** Requests the code's splash and lets answers arrive until the event is seen. */
    private void load(String codeId, String until) throws InterruptedException {
        UNativeManager.loadSplashAd(activity, new UCode.Builder().setCodeId(codeId).build(), container, listener);
        // Matches on the list's text, so "error" also matches an entry such as "error -2006002".
        await(() -> events.toString().contains(until));
    }

    @Test
    public void failingFirstPlatformFallsBackToTheSecondWhichShowsAndReports() throws Exception {
        load("splash-fallback", "show");
        find(container, TextView.class, "Huawei splash hw-splash-1").performClick();
        // Five seconds pass after the click, and the close is expected to have come by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("load", "show", "click", "close"), events);
    }

    @Test
    public void platformsWithoutSplashSdkFailAfterTheGroupStartedSoItsLastSlotShows() throws Exception {
        load("splash-unsupported", "show");
        assertEquals(Arrays.asList("load", "show"), events);
    }

    @Test
    public void slotFailingAtOnceLetsTheOtherSlotOfItsGroupLoad() throws Exception {
        load("splash-express-first", "show");
        assertEquals(Arrays.asList("load", "show"), events);
    }

    @Test
    public void onlyTheLowestLoadedSlotIsShown() throws Exception {
        load("splash-two", "show");
        // Lets any slot that loads later come in; it must still not be shown a second time.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("load", "show"), events);
        // find returns null when no view in the container matches.
        assertEquals(null, find(container, TextView.class, "Huawei splash hw-splash-2"));
    }

    @Test
    public void noPlatformLoadingEndsInOneErrorAfterTheTimeOut() throws Exception {
        load("splash-none", "error");
        // The slow platform's late answer is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("error -2006002"), events);
    }

    @Test
    public void qySlotLoadsItsSplashFromTheSspAndReportsItsShow() throws Exception {
        load("splash-qy", "show");
        assertEquals(Arrays.asList("load", "show"), events);
        assertTrue(find(container, TextView.class, "Qy title").isShown());
    }

    @Test
    public void clickOnAnOwnAdOpensItsLandingPage() throws Exception {
        load("splash-own", "show");
        // A null text matches any ImageView; the first found is the own ad's image.
        find(container, ImageView.class, null).performClick();
        // The landing page is started from the application, not from the activity.
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ADActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("landUrl").endsWith("/land/own-splash-1.html"));
        // The skip label counts 5 seconds down to 0, then the splash closes.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(Arrays.asList("load", "show", "click", "close"), events);
    }
}
