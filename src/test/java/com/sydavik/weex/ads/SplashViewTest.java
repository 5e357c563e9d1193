package com.sydavik.weex.ads;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydavik.uplus.UplusServerTest;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the splash component loads into its layout, counts down and fires its events. */
@RunWith(RobolectricTestRunner.class)
public class SplashViewTest extends UplusServerTest {
    private final JsEvents js = new JsEvents();
    private SplashView splash;
    private RelativeLayout host;

    @Before
    public void setUp() throws Exception {
        new AppProxy().onCreate(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        splash = new SplashView(new WXSDKInstance(activity), null, new BasicComponentData("splash"));
        host = splash.getHostView();
        activity.addContentView(host, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splash.load("uplus-splash", js);
        // Both tests start from a shown splash, events [1, 2].
        assertTrue(await(() -> js.codes.contains(2)));
    }

    @Test
    public void splashShowsInTheComponentAndClosesWhenTheCountdownEnds() {
        find(host, TextView.class, "JD splash").performClick();
        // After 4 s of looper time the countdown still runs, so only the click (3) is added.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(1, 2, 3), js.codes);
        // By 6 s in all the countdown has ended and the close (5) follows.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(1, 2, 3, 5), js.codes);
    }

    /** Leaving the app during the splash holds the close event until the page is back. */
    @Test
    public void aCloseWhileThePageIsPausedComesOnResume() {
        // The pause comes before the skip, so the close made by the skip is held.
        splash.onActivityPause();
        find(host, TextView.class, "skip").performClick();
        assertEquals(Arrays.asList(1, 2), js.codes);
        // Resuming hands the held close over at once.
        splash.onActivityResume();
        assertEquals(Arrays.asList(1, 2, 5), js.codes);
    }
}
