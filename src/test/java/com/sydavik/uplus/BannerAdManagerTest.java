package com.sydavik.uplus;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydavik.uinternal.UNativeManager;
import com.sydavik.uinternal.core.banner.BannerAd;
import com.sydavik.uinternal.core.banner.BannerAdListener;
import com.sydavik.uinternal.model.UCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Banner requests through UNativeManager, BannerAdManager, the SDK stand-ins and the ad server. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest extends UplusServerTest {
    /**
     * Synchronized because callbacks add entries while the test thread reads the list.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private Activity activity;
    private FrameLayout container;
    private final BannerAdListener listener = new BannerAdListener() {
        @Override
        public void onBannerAdLoad(BannerAd ad) {
            events.add("load");
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClicked(View view) {
            events.add("click");
        }

        @Override
        public void onError(int type, int code, String message) {
            events.add("error");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // The container sits in the activity's content, so banner views added to it are attached
        // to a window.
        activity.setContentView(container);
    }

    private void load(String codeId, final String until) throws InterruptedException {
        UNativeManager.loadBannerAd(activity, new UCode.Builder().setCodeId(codeId).build(), container, listener);
        // The await result is ignored here; a missing event shows up in the asserts that follow.
        await(() -> events.contains(until));
    }

    @Test
    public void failingPlatformFallsBackToTheOwnBannerDrawnFromTheServer() throws Exception {
        load("banner-fallback", "show");
        // A null text finds the first ImageView of any content.
        ImageView image = find(container, ImageView.class, null);
        // The image arrives from the server asynchronously.
        assertTrue(await(() -> image.getDrawable() instanceof BitmapDrawable));
        image.performClick();
        // The own banner reports its show as its view goes into the container, before the load.
        assertEquals(Arrays.asList("show", "load", "click"), events);
        // The banner image is fetched once.
        assertEquals(1, requests("GET", "/files/own-banner-1.png").size());
    }

    /** A banner slot of the platform; an empty slot id makes the SDK stand-in fail. */
    static AdSlotConfig slot(int platform, String slotId) {
        AdSlotConfig slot = new AdSlotConfig();
        // Type 1 is a banner slot; platform and adType take the same value.
        slot.slotType = 1;
        slot.platform = slot.adType = platform;
        slot.timeout = 3000;
        slot.appId = "app";
        // An empty id makes this slot fail to load.
        slot.slotId = slot.placementId = slotId;
        return slot;
    }

    @Test
    public void laterSlotOfTheGroupShowsOnceTheEarlierOneFails() throws Exception {
        // One group of two slots: the first fails, so the second is tried.
        new BannerAdManager(activity, container, listener).onSuccess(Collections.singletonList(
                Arrays.asList(slot(8, ""), slot(14, "jd-1"))));
        assertTrue(await(() -> events.contains("show")));
        find(container, TextView.class, "JD banner jd-1").performClick();
        // For this slot load comes before show, unlike the own banner.
        assertEquals(Arrays.asList("load", "show", "click"), events);
    }

    @Test
    public void slotFailingAtOnceLetsTheOtherSlotOfItsGroupLoad() throws Exception {
        // Render type 0 is not supported: the express slot fails while the group starts.
        AdSlotConfig express = slot(1, "own-banner-1");
        // renderType is left unset here, which the existing comment above calls render type 0.
        express.slotType = 3;
        new BannerAdManager(activity, container, listener).onSuccess(Collections.singletonList(
                Arrays.asList(express, slot(14, "jd-1"))));
        assertTrue(await(() -> events.contains("show")));
        // The failing express slot adds no event of its own.
        assertEquals(Arrays.asList("load", "show"), events);
    }

    @Test
    public void nativeExpressSlotShowsTheOwnAdAsABanner() throws Exception {
        AdSlotConfig slot = slot(1, "own-banner-1");
        slot.slotType = 3;
        // Render type 2 is supported, so this express slot shows.
        slot.renderType = 2;
        new BannerAdManager(activity, container, listener).onSuccess(Collections.singletonList(Collections.singletonList(slot)));
        assertTrue(await(() -> events.contains("show")));
        find(container, ImageView.class, null).performClick();
        assertEquals(Arrays.asList("show", "load", "click"), events);
    }

    @Test
    public void everyGroupFailingEndsInOneError() throws Exception {
        // Two groups, each with one failing slot: the listener hears one error, not one per slot.
        new BannerAdManager(activity, container, listener).onSuccess(Arrays.asList(
                Collections.singletonList(slot(14, "")), Collections.singletonList(slot(8, ""))));
        assertTrue(await(() -> events.contains("error")));
        assertEquals(Collections.singletonList("error"), events);
    }

    @Test
    public void closingRemovesTheBanner() throws Exception {
        load("uplus-banner", "show");
        assertNotNull(find(container, TextView.class, "Baidu banner bd-banner-1"));
        // The "×" text view is the banner's close control.
        find(container, TextView.class, "×").performClick();
        // After closing, no text view of the banner remains in the container.
        assertNull(find(container, TextView.class, "Baidu banner"));
    }
}
