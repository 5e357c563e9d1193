package com.sydavik.uplus;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import adserver.AdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Impressions and clicks reach the ad server's report endpoint. */
@RunWith(RobolectricTestRunner.class)
public class TrackingReporterTest extends UplusServerTest {

    @Test
    public void creativeImpressionAndClickCallTheirUrlsOnceWithMacrosFilled() throws Exception {
        AdConfig ad = new AdConfig();
        ad.trackers.put(TrackingReporter.TYPE_IMPRESSION,
                Collections.singletonList("/uplus/report?ev=imp&w=__WIDTH__&h=__HEIGHT__"));
        ad.trackers.put(TrackingReporter.TYPE_CLICK,
                Collections.singletonList("/uplus/report?ev=click&x=__DOWN_X__&y=__UP_Y__&t=__CLICK_TIME_START__"));
        // Cached under the key that AdEventHandler reads for this ad.
        AdUtils.cacheItem("track-test", ad, null);
        ClickInfo where = new ClickInfo();
        where.width = 640;
        where.height = 100;
        where.downX = 12;
        where.upY = 34;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TrackingReporter reporter = new AdEventHandler(activity, "track-test", where).tracker;

        reporter.reportImpression();
        // Once the impression events are cleared, the second call must send nothing; two requests
        // in all are expected.
        reporter.clearImpressionEvents();
        reporter.reportImpression();
        // Fills __CLICK_TIME_START__, which must arrive as 5000.
        reporter.startTime = 5000L;
        reporter.reportClick();

        assertTrue(await(() -> requests("GET", "/uplus/report").size() >= 2));
        // Gives a late, extra request time to arrive before the count is checked as exactly 2.
        Thread.sleep(300);
        assertEquals(2, requests("GET", "/uplus/report").size());
        // Only the query is recorded; a "/?" prefix lets Uri parse it.
        Uri imp = Uri.parse("/?" + requests("GET", "/uplus/report").get(0).query);
        assertEquals(Arrays.asList("imp", "640", "100"),
                Arrays.asList(imp.getQueryParameter("ev"), imp.getQueryParameter("w"), imp.getQueryParameter("h")));
        Uri click = Uri.parse("/?" + requests("GET", "/uplus/report").get(1).query);
        assertEquals(Arrays.asList("click", "12", "34", "5000"), Arrays.asList(click.getQueryParameter("ev"),
                click.getQueryParameter("x"), click.getQueryParameter("y"), click.getQueryParameter("t")));
    }

    @Test
    public void slotShowAndClickArePostedWithTheSlotsVersionAndTouchPoints() throws Exception {
        AdSlotConfig request = new AdSlotConfig();
        request.codeId = "uplus-banner";
        request.adType = 1;
        AdSlotConfig slot = AdConfigLoader.parseGroups(request, new JSONObject(
                "{\"groups\":[[{\"slotType\":1,\"platform\":8,\"sdkConfig\":{\"slotId\":\"bd-1\"}}]]}")).get(0).get(0);
        // The extra is tied to type 3, so only the type 3 report may carry "x".
        slot.putExtra(3, "x", 7);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AdConfigLoader.reportEvent(activity, 2, slot);
        AdConfigLoader.reportEvent(activity, 3, slot);

        assertTrue(await(() -> requests("POST", "/uplus/report").size() == 2));
        for (AdServer.Request r : requests("POST", "/uplus/report")) {
            JSONObject body = new JSONObject(r.body);
            assertEquals("uplus-banner", body.getString("codeId"));
            assertEquals("bd-1", body.getString("slotId"));
            assertEquals(UNativePolicy.getPluginVer(), body.getInt("pluginVersion"));
            assertEquals(body.getInt("type") == 3, body.has("x"));
        }
    }
}
