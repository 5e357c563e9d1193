package com.sydavik.uplus;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import com.sydavik.uinternal.activity.ADActivity;
import com.sydavik.uinternal.core.notice.NoticeAd;
import com.sydavik.uinternal.core.notice.NoticeAdListener;
import com.sydavik.uinternal.model.UCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adserver.AdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notice ads through UNativePolicy.getAd with the ad server stand-in: load, render, show, click,
 * landing page, APK download and install. Robolectric runs no page script, so the test plays the
 * page's part: it sends the console messages the page would send.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoticeAdTest.PageWebView.class)
public class NoticeAdTest extends UplusServerTest {
    /** Keeps the last web view that got a page, so the test can answer for its script. */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        /**
         * Static across tests, so setUp clears it; otherwise a view from an earlier test could
         * satisfy the wait.
         */
        static WebView last;

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            // The parent shadow still records the load.
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            // realView is the WebView this shadow belongs to.
            last = (WebView) realView;
        }
    }

    private final List<String> events = new ArrayList<>();
    private NoticeAd ad;
    private Activity activity;

    private final NoticeAdListener listener = new NoticeAdListener() {
        @Override
        public void onNoticeAdLoad(NoticeAd noticeAd) {
            ad = noticeAd;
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
        public void onError(int type, int code, String message) {
            events.add("error " + code);
        }
    };

    @Before
    public void setUp() {
        PageWebView.last = null;
        // Window focus is given as a foreground activity would have it; the notice goes on this
        // window.
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
    }

    /** The page's console message, as its script would send it. */
    private static void page(String message) {
        // Null until a page has loaded; callers wait for it first.
        shadowOf(PageWebView.last).getWebChromeClient()
                .onConsoleMessage(new ConsoleMessage(message, "", 1, ConsoleMessage.MessageLevel.LOG));
    }

    /** Asks for the notice code and lets its page render; the plug-in puts the notice on screen. */
    private void loadAndShow(String codeId) throws Exception {
        // getAd reads its arguments by position: activity, code, two nulls, listener.
        UNativePolicy.getAd(new Object[]{activity, new UCode.Builder().setCodeId(codeId).build(), null, null, listener});
        // The page loads asynchronously.
        await(() -> PageWebView.last != null);
        // The load callback fires only once the page reports a successful render.
        page("onRenderSuccess");
        assertEquals("load", events.get(0));
        // Runs the posted work that puts the notice on the window.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The notice's view on the activity's window, or null. */
    private static View onWindow(Activity activity) {
        // The notice's root is an AspectRatioLayout.
        return find(activity.getWindow().getDecorView(), AspectRatioLayout.class, null);
    }

    private List<String> reports() {
        List<String> types = new ArrayList<>();
        for (AdServer.Request request : requests("POST", AdConfigLoader.REPORT_PATH)) {
            // Keeps the digits after "type": in each report body; a body without them would be
            // kept whole.
            types.add(request.body.replaceAll(".*\"type\":(\\d+).*", "$1"));
        }
        return types;
    }

    @Test
    public void renderedNoticeStandsOnTheWindowReportsAndAClickOpensItsLandingPage() throws Exception {
        // Frames follow the clock, so the notice slides out only after its time on screen.
        ShadowChoreographer.setPaused(true);
        loadAndShow("notice-web");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertSame(((NativeNoticeAdLoader.NativeAdRenderTask) ad).getView(), onWindow(activity));
        // Rendered in time: its time-out is no longer pending.
        NativeNoticeAdLoader.NativeAdRenderTask task = (NativeNoticeAdLoader.NativeAdRenderTask) ad;
        // A pending task would be the render time-out firing later.
        assertFalse(task.handler.hasCallbacks(task));
        page("onAdClicked");
        // A click takes the notice off the window.
        assertNull(onWindow(activity));
        assertEquals(Arrays.asList("load", "show", "click"), events);
        // Reports are sent asynchronously. The assert below adds the list as its message for a
        // failure.
        await(() -> reports().contains("2") && reports().contains("3"));
        assertTrue(reports().toString(), reports().contains("2") && reports().contains("3"));

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ADActivity.class.getName(), intent.getComponent().getClassName());
        String landUrl = server.url() + "/land/own-notice-web.html";
        assertEquals(landUrl, intent.getStringExtra("landUrl"));
        // Starting ADActivity from the intent checks that it loads the same URL.
        Activity landing = Robolectric.buildActivity(ADActivity.class, intent).setup().get();
        WebView page = find(landing.getWindow().getDecorView(), WebView.class, null);
        assertEquals(landUrl, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void noticeScheduledByTheInitAnswerLoadsAfterItsDelayOnTheCurrentActivity() throws Exception {
        // Lets AdManager track which activity is current, so the scheduled notice finds it.
        AdManager.getInstance().registerCallbacks(RuntimeEnvironment.getApplication());
        Activity current = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        ShadowChoreographer.setPaused(true);
        AdResponseHandler init = new AdResponseHandler();
        // The init answer schedules notice-web after 1000 ms.
        init.dispatchResults(init.parseResponse(new Object[]{current, "demo-app", Collections.emptySet()}, new AdResponse(200,
                "{\"code\":0,\"data\":{\"schedules\":[{\"delay\":1000,\"codeId\":\"notice-web\"}]}}")));
        // At 900 ms, before the 1000 ms delay, no config request has gone out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(requests("POST", "/uplus/config").isEmpty());
        await(() -> PageWebView.last != null);
        page("onRenderSuccess");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(onWindow(current));
    }

    @Test
    public void clickOnApkCreativeDownloadsItAndInstallsThroughFileProvider() throws Exception {
        loadAndShow("notice-apk");
        page("onAdClicked");
        Context app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one download is queued for the click.
        assertEquals(1, downloads.getRequestCount());
        // The system would fetch the file now: the test does it and tells the app it is done.
        long id = ((NativeAdRequest.ClickHandler) ((NativeNoticeAdLoader.NativeAdRenderTask) ad).nativeAd).downloadReceiver.downloadId;
        // The id comes from the click handler's receiver, so the test finds the same request.
        DownloadManager.Request request = downloads.getRequest(id);
        assertEquals(server.url() + "/files/demo.apk", shadowOf(request).getUri().toString());
        File file = new File(shadowOf(request).getDestination().getPath());
        // The destination directory may not exist before the copy.
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, file.toPath());
        }
        // The status is set before the broadcast, so the receiver finds the download finished.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // The install goes through the app's FileProvider, as a content URI under its own
        // authority.
        assertEquals(app.getPackageName() + ".AdxFileProvider", install.getData().getAuthority());
    }

    @Test
    public void clickUrlOfTheCreativeIsResolvedBeforeTheDownload() throws Exception {
        loadAndShow("notice-resolve");
        page("onAdClicked");
        NativeAdRequest.ClickHandler handler = (NativeAdRequest.ClickHandler) ((NativeNoticeAdLoader.NativeAdRenderTask) ad).nativeAd;
        // The click URL is resolved over the network first, so the download is queued later.
        await(() -> handler.downloadReceiver != null);
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(manager).getRequest(handler.downloadReceiver.downloadId);
        assertEquals(server.url() + "/files/demo.apk", shadowOf(request).getUri().toString());
    }

    @Test
    public void apkCreativeWithoutUrlQueuesNoDownloadAndOpensNothing() throws Exception {
        loadAndShow("notice-nourl");
        page("onAdClicked");
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        // With no URL, the click is still reported but nothing starts.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Arrays.asList("load", "show", "click"), events);
    }

    /** A notice slot of the own ads with the slot id the ad server knows (or not). */
    private static AdSlotConfig slot(String slotId) {
        AdSlotConfig slot = new AdSlotConfig();
        // An own-ads notice slot, with platform and adType both 1.
        slot.slotType = 12;
        slot.platform = slot.adType = 1;
        // Both time-out fields are set to the same 3000 ms.
        slot.timeout = slot.timeoutMillis = 3000;
        slot.appId = "app-1";
        slot.slotId = slotId;
        return slot;
    }

    @Test
    public void slotWithoutAdsFallsBackToTheNextGroup() throws Exception {
        // The server has no ads for the first group's slot id, so the second group is used.
        new NoticeAdLoader(activity, listener).onSuccess(Arrays.asList(
                Collections.singletonList(slot("own-notice-unknown")), Collections.singletonList(slot("own-notice-web"))));
        await(() -> PageWebView.last != null);
        page("onRenderSuccess");
        assertEquals(Arrays.asList("load", "show"), events);
    }

    @Test
    public void renderFailureOfTheLastSlotEndsInOneNoAdError() throws Exception {
        new NoticeAdLoader(activity, listener).onSuccess(Collections.singletonList(Collections.singletonList(slot("own-notice-web"))));
        await(() -> PageWebView.last != null);
        // Render failure of the only slot ends the load; the later success must add nothing.
        page("onRenderFail");
        page("onRenderSuccess");
        assertEquals(Collections.singletonList("error -2001001"), events);
    }

    @Test
    public void expressAdaptersWithoutAnAdAreDestroyedQuietly() {
        NativeExpressAdapter banner = new NativeExpressAdapter(activity, slot("own-notice-web"), null, null);
        // An empty list and a null each mean no ad, and destroy must still work without one.
        banner.onNativeExpressAdLoad(Collections.emptyList());
        banner.destroy();
        NativeExpressDialogAdapter dialog = new NativeExpressDialogAdapter(activity, slot("own-notice-web"), null);
        dialog.onNativeExpressAdLoad(null);
        dialog.destroy();
    }
}
