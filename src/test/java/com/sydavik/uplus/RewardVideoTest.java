package com.sydavik.uplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sydavik.uinternal.activity.ADActivity;
import com.sydavik.weex.ads.AppProxy;
import com.sydavik.weex.ads.RewardVideoAdHandler;
import com.sydavik.weex.ads.UlModule;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reward videos as the host asks for them (UlModule.loadRewardVideo), with the ad server and the
 * platform stand-ins: the JS callback gets the events as adEvent codes (1 loaded, 2 show, 4 error,
 * 5 closed, 6 video complete, 7 reward, 8 reward granted).
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest extends UplusServerTest {
    /**
     * Codes in the order the JS callback received them; data holds the matching payloads at the
     * same indexes.
     */
    private final List<Integer> events = new ArrayList<>();
    private final List<JSONObject> data = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // The caches live as long as the process; each test is a fresh app.
        VideoCache.caches.clear();
        // Starts the plug-in on the application before each test, as the host app would.
        new AppProxy().onCreate(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void load(String codeId) {
        UlModule module = new UlModule();
        // Ties the module to the test activity; the player activities it starts are read back from
        // that activity's started intents.
        module.mWXSDKInstance = new WXSDKInstance(activity);
        module.loadRewardVideo(codeId, recorder());
    }

    private JSCallback recorder() {
        return new JSCallback() {
            @Override
            public void invoke(Object event) {
                data.add((JSONObject) event);
                events.add(((JSONObject) event).getInteger("adEvent"));
            }

            @Override
            public void invokeAndKeepAlive(Object event) {
                // Keep-alive calls land in the same lists, so a code sent more than once is
                // recorded each time.
                invoke(event);
            }
        };
    }

    /** Runs the main thread until the JS callback has got the event. */
    private void awaitEvent(int event) throws InterruptedException {
        await(() -> events.contains(event));
    }

    @Test
    public void sigmobVideoLoadsShowsRewardsAndCloses() throws Exception {
        load("reward-sigmob");
        awaitEvent(5);
        assertEquals(Arrays.asList(1, 2, 6, 8, 7, 5), events);
        // Index 4 of 1, 2, 6, 8, 7, 5 is the reward (7), and its data is the code id that was
        // loaded.
        assertEquals("reward-sigmob", data.get(4).getString("data"));
    }

    @Test
    public void failingPlatformFallsBackToTheNext() throws Exception {
        load("reward-fallback");
        awaitEvent(5);
        // Baidu has no slot id and fails; Huawei fills.
        assertEquals(Arrays.asList(1, 2, 6, 8, 7, 5), events);
    }

    @Test
    public void noPlatformLoadingEndsInOnError() throws Exception {
        load("reward-none");
        awaitEvent(4);
        // Running the main thread after the error lets any further event arrive; the list must
        // still hold the 4 alone.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(4), events);
    }

    @Test
    public void ownVideoPlaysCountsDownRewardsAndCloses() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        load("reward-own");
        awaitEvent(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ADActivity player = Robolectric.buildActivity(ADActivity.class, intent).setup().get();
        // The delegate field is private; reflection is the only way to the overlay's views.
        Field delegate = ADActivity.class.getDeclaredField("delegate");
        delegate.setAccessible(true);
        AdOverlayView overlay = (AdOverlayView) ((RewardVideoDelegate) delegate.get(player)).controller.overlay;
        awaitEvent(2);
        // Moves the clock 1 s into the 4000 ms video, before the last quarter, so no reward yet.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The countdown shows the seconds left; the reward comes in the last quarter.
        assertEquals("3", ((TextView) overlay.rightText).getText().toString());
        assertEquals(Arrays.asList(1, 2), events);
        awaitEvent(6);
        assertEquals(Arrays.asList(1, 2, 7, 8, 6), events);
        // The left icon closes the player: 5 is sent and the activity finishes.
        overlay.leftIcon.performClick();
        assertEquals(Arrays.asList(1, 2, 7, 8, 6, 5), events);
        assertTrue(player.isFinishing());
    }

    /** Loads the groups straight into a RewardVideoManager whose listener records the calls. */
    @SafeVarargs
    private final void loadSlots(List<AdSlotConfig>... groups) {
        RewardVideoAdHandler handler = new RewardVideoAdHandler(activity);
        handler.callback = recorder();
        new RewardVideoManager(activity, handler).onSuccess(Arrays.asList(groups));
    }

    private static AdSlotConfig slot(int platform, String slotId, int timeout) {
        AdSlotConfig slot = new AdSlotConfig();
        // Every alias of platform, timeout, app id and slot id gets the same value, so the slot
        // reads alike whichever field a platform's loader uses.
        slot.slotType = 4;
        slot.platform = slot.adType = platform;
        slot.timeout = slot.timeoutMillis = timeout;
        slot.appId = slot.rewardAppId = "app";
        slot.appKeys = "app,key";
        slot.slotId = slot.placementId = slot.rewardSlotId = slotId;
        return slot;
    }

    @Test
    public void slotThatTimesOutIsSkippedAndItsLateAdIgnored() throws Exception {
        // Platform 99 is unknown and skipped; Sigmob's ad comes after its time-out.
        loadSlots(Arrays.asList(slot(99, "x", 3000), slot(12, "wind-late", 0)), Collections.singletonList(slot(8, "bd-rv-1", 3000)));
        // Groups run in order; the first yields nothing, so only the second group's Baidu slot
        // shows.
        awaitEvent(5);
        // One ad only, Baidu's: the reward comes before the completion.
        assertEquals(Arrays.asList(1, 2, 7, 8, 6, 5), events);
    }

    @Test
    public void ownVideoThatCannotBeFetchedEndsInOnError() throws Exception {
        loadSlots(Collections.singletonList(slot(1, "own-rv-missing", 3000)));
        awaitEvent(1);
        // Starting the player is what fetches the video; the fetch fails, so error 4 follows the
        // load.
        Robolectric.buildActivity(ADActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        awaitEvent(4);
        assertEquals(Arrays.asList(1, 4), events);
    }

    @Test
    public void playerForAnAdNoLongerCachedEndsInOnErrorAndCloses() throws Exception {
        loadSlots(Collections.singletonList(slot(1, "own-rv-1", 3000)));
        awaitEvent(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Drops the ad between load and player start, so the player finds no entry for its adKey.
        AdUtils.CACHED_ITEMS.remove(intent.getStringExtra("adKey"));
        assertTrue(Robolectric.buildActivity(ADActivity.class, intent).setup().get().isFinishing());
        assertEquals(Arrays.asList(1, 4), events);
    }

    @Test
    public void videoIsDownloadedOnceThenServedFromTheCache() {
        String url = server.url() + "/files/reward.mp4";
        // Both fetches use cache 1 and the same url; the second must come from disk, so the server
        // sees one GET.
        File first = VideoCache.fetchFile(activity, 1, url, 5000);
        File second = VideoCache.fetchFile(activity, 1, url, 5000);
        // 24 bytes is the size of the server's reward.mp4.
        assertEquals(24, first.length());
        assertEquals(first, second);
        assertEquals(1, requests("GET", "/files/reward.mp4").size());
    }
}
