package com.norvabex.sspsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adserver.AdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A Qy splash loads from the ad server, shows, counts down, and handles clicks and skips. */
@RunWith(RobolectricTestRunner.class)
public class QySplashTest {
    /**
     * Started fresh for each test and stopped in tearDown; each test reads the requests this
     * server got.
     */
    private AdServer server;
    private Activity activity;
    /**
     * Callback names in arrival order; the tests compare the whole list, so one extra or missing
     * callback fails them.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The SDK is set up before the server starts, and singletons from an earlier test are
        // reset here.
        SspTestSupport.initSdk();
        server = AdServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // The FileProvider roots point into this test's data directory, so they must not outlive
        // it.
        SspTestSupport.forgetFileRoots();
    }

    private static void touch(View view) {
        // Sends only ACTION_DOWN at (5, 5), with no ACTION_UP; the tests count this single event
        // as the click or the skip.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    /** Lets the countdown run, second by second. */
    private static void seconds(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            // Each call moves the main looper's clock on by one second and runs what comes due, so
            // n calls give n countdown ticks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void normalSplashShowsTextsLogoCountdownAndOpensLandingPageOnClick() throws Exception {
        // splashLogo fills the normal layout's logo, which is checked below.
        QyAdSlot slot = QyAdSlot.newQyAdSlot().codeId("qy_normal").timeout(3000)
                .splashLogo(android.R.drawable.sym_def_app_icon).build();
        View view = SspTestSupport.loadSplash(activity, slot, events).getSplashView();
        activity.setContentView(view);
        TextView countdown = view.findViewById(R.id.qy_splash_countdown);
        // Loading is asynchronous, so the test waits for the first countdown text before reading
        // the other views.
        SspTestSupport.await(() -> "3 跳过".contentEquals(countdown.getText()));
        assertEquals("Qy title", ((TextView) view.findViewById(R.id.qy_splash_tittle)).getText().toString());
        assertEquals("Qy description", ((TextView) view.findViewById(R.id.qy_splash_dsc)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.qy_splash_normal_title_banner).getVisibility());
        assertNotNull(((ImageView) view.findViewById(R.id.qy_splash_normal_logo)).getDrawable());
        // One second later the countdown reads 2.
        seconds(1);
        assertEquals("2 跳过", countdown.getText().toString());

        touch(view.findViewById(R.id.qy_splash_normal_title_banner));
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        // The landing page comes from the ad server's answer, so it carries this run's server URL.
        assertEquals(server.url() + "/ssp/land/qy.html", landing.getDataString());
        seconds(1);
        // The view ignores a touch within 500 ms (of real time) of the last one.
        Thread.sleep(600);
        touch(countdown);
        // The countdown stopped at 1, so a skip ends the list and no timeover follows.
        assertEquals(Arrays.asList("show", "click", "skip"), events);
        // Reports to the server are asynchronous. The show report names the ad id, and the splash
        // request carries the oaid set in initSdk.
        SspTestSupport.await(() -> SspTestSupport.requests(server, "/ssp/event", "\"click\"").size() == 1);
        assertTrue(SspTestSupport.requests(server, "/ssp/event", "\"show\"").get(0).body.contains("qy-normal-1"));
        assertTrue(SspTestSupport.requests(server, "/ssp/splash", "qy_normal").get(0).body.contains("test-oaid"));
    }

    @Test
    public void fullSplashShowsDarkLogoCountsDownAndDownloadsAndInstallsOnClick() throws Exception {
        // splashLogoDark fills the full layout's logo; the full layout has no title banner.
        QyAdSlot slot = QyAdSlot.newQyAdSlot().codeId("qy_full").timeout(3000)
                .splashLogoDark(android.R.drawable.sym_def_app_icon).build();
        View view = SspTestSupport.loadSplash(activity, slot, events).getSplashView();
        activity.setContentView(view);
        TextView countdown = view.findViewById(R.id.qy_splash_countdown_bottom);
        SspTestSupport.await(() -> "3 跳过".contentEquals(countdown.getText()));
        assertNotNull(((ImageView) view.findViewById(R.id.qy_splash_full_logo)).getDrawable());
        assertNull(view.findViewById(R.id.qy_splash_normal_title_banner));

        // The download finishes from the ad server and starts the installer; a click on the
        // finished download installs it again without a second download.
        touch(((ViewGroup) view).getChildAt(0));
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda keep the intent. The download is asynchronous, so
        // the test waits for the installer intent.
        SspTestSupport.await(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content://com.cyvitix.sdvideo.AdxFileProvider/files/qy_downloads/com.example.qydemo.apk",
                install[0].getDataString());
        // The flags must match exactly: read permission on the content URI plus a new task.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK, install[0].getFlags());
        // This wait passes the 500 ms real-time guard between touches.
        Thread.sleep(600);
        touch(((ViewGroup) view).getChildAt(0));
        assertEquals(install[0].getData(), shadowOf(activity).getNextStartedActivity().getData());
        // Two clicks, but the APK was fetched only once.
        assertEquals(1, SspTestSupport.requests(server, "/ssp/apk/demo.apk", "").size());
        // Three ticks take the countdown from 3 to 0, which reports timeover.
        seconds(3);
        assertEquals(Arrays.asList("show", "click", "click", "timeover"), events);
        assertEquals("0 跳过", countdown.getText().toString());
    }

    @Test
    public void loadAnswersErrorsAndTimeout() throws Exception {
        // The server has no ad for qy_empty, which shows up as error 204 and a null splash.
        QyAdSlot empty = QyAdSlot.newQyAdSlot().codeId("qy_empty").timeout(3000).build();
        assertNull(SspTestSupport.loadSplash(activity, empty, events));
        // With the server down the load fails with -1.
        server.stop();
        assertNull(SspTestSupport.loadSplash(activity, empty, events));
        // This socket is bound but never accepts or answers, so the request hangs until the slot's
        // 500 ms timeout.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("norvabex.adserver", "http://127.0.0.1:" + silent.getLocalPort());
            QySdk.getAdClient().createAdNative(activity).loadSplashAd(QyAdSlot.newQyAdSlot().codeId("qy_normal")
                    .timeout(500).build(), SspTestSupport.listener(new IQySplash[1], events));
            // Advances the clock exactly by the slot's timeout, so onTimeout fires.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // Each of the three loads gives exactly one event.
        assertEquals(Arrays.asList("error 204", "error -1", "timeout"), events);
    }
}
