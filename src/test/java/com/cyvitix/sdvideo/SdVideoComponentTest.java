package com.cyvitix.sdvideo;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyvitix.sdvideo.cache.PreloadManager;
import com.cyvitix.sdvideo.entity.Option;
import com.cyvitix.sdvideo.sd.SdAdapter;
import com.cyvitix.sdvideo.sd.TikTokFrame;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import host.HostExample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed component as the host drives it: JS methods in, events out, a user's taps and swipes. */
@RunWith(RobolectricTestRunner.class)
public class SdVideoComponentTest {
    /**
     * Three items with their urls filled in. Only the first has overlay fields. likeNum 12345 is
     * expected to show as "12.3k".
     */
    private static final String ITEMS = "[{'url':'%s','nickname':'ann','description':'first','musicName':'tune',"
            + "'likeNum':12345,'commentNum':7,'shareNum':3},{'url':'%s','nickname':'bob'},{'url':'%s','nickname':'cid'}]";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /** Fired events as "type detail". */
    private final List<String> events = new ArrayList<>();
    private SdVideoComponent component;
    private RecyclerView feed;

    @Before
    public void setUp() {
        // "short" lasts 1000 ms and every other source 60000 ms, each with a 100 ms prepare delay.
        // So only "short" ends within one idle(1000).
        ShadowMediaPlayer.setMediaInfoProvider(source ->
                new ShadowMediaPlayer.MediaInfo(source.equals(DataSource.toDataSource("short")) ? 1000 : 60000, 100));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance instance = new WXSDKInstance(activity) {
            @Override
            public void fireEvent(String elementRef, String type, Map<String, Object> data) {
                // An event with no data is recorded as the type and a trailing space, such as
                // "moveTo ".
                events.add(type + " " + (data == null ? "" : JSONObject.toJSONString(data.get("detail"))));
            }
        };
        component = new SdVideoComponent(instance, null, new BasicComponentData("feed"));
        feed = component.getHostView();
        // Attached to a laid-out activity, so pages are bound and swipes scroll.
        activity.addContentView(feed, new ViewGroup.LayoutParams(-1, -1));
    }

    @After
    public void tearDown() {
        // Option is static, so each test resets it to keep setOption from leaking into the next
        // one.
        Option.reset(new JSONObject());
    }

    private void load(String... urls) {
        component.load(JSONArray.parseArray(String.format(ITEMS, (Object[]) urls)));
        // One second of main-looper time lets the feed lay out, prepare and send the first play
        // event.
        idle(1000);
    }

    private void idle(long ms) {
        // Advances the paused main looper's clock and runs everything due, without real sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private SdAdapter.PageViewHolder page(int position) {
        return (SdAdapter.PageViewHolder) feed.findViewHolderForAdapterPosition(position);
    }

    private View player() {
        return page(0).mPlayerContainer.getChildAt(0);
    }

    @Test
    public void loadShowsFirstPageWithOverlayAndPlays() {
        load("a", "b", "c");
        TikTokFrame frame = page(0).tikTokFrame;
        assertEquals("@ann", frame.tvNickname.getText().toString());
        assertEquals("first", frame.tvDesc.getText().toString());
        assertEquals("tune", frame.tvMusicName.getText().toString());
        assertEquals("12.3k", frame.btnLike.getText().toString());
        assertEquals("7", frame.btnComment.getText().toString());
        assertEquals("3", frame.btnShare.getText().toString());
        assertEquals(View.GONE, frame.thumb.getVisibility());
        // substring(5) strips the "play " prefix. The first event is play at position 0 with the
        // whole item.
        assertEquals(JSONObject.parseObject("{'position':0,'video':{'commentNum':7,'nickname':'ann','description':'first',"
                + "'shareNum':3,'url':'a','musicName':'tune','likeNum':12345}}"), JSONObject.parseObject(events.get(0).substring(5)));
    }

    @Test
    public void pagingMovesPlayerAndPreloadsAhead() throws Exception {
        String[] urls = new String[3];
        for (int i = 0; i < 3; i++) {
            File video = folder.newFile("v" + i + ".mp4");
            // The third byte is the file's index, so a cached copy can be matched to its source.
            Files.write(video.toPath(), new byte[]{1, 2, (byte) i});
            urls[i] = video.toURI().toString();
        }
        load(urls);
        View player = player();
        HostExample.swipeUp(feed);
        idle(1000);
        // The same player view moves to page 1 rather than a new one being made.
        assertSame(player, page(1).mPlayerContainer.getChildAt(0));
        assertEquals(1, JSONObject.parseObject(events.get(events.size() - 1).substring(5)).getIntValue("position"));
        String cached = urls[2];
        // Waits up to 50 × 100 ms = 5 s of real time for the background preload to swap in a
        // cached path.
        for (int i = 0; i < 50 && cached.equals(urls[2]); i++) {
            Thread.sleep(100);
            cached = PreloadManager.getInstance().getPlayUrl(urls[2]);
        }
        // Byte 2 equal to 2 shows the cached file is a copy of v2, the page after the current one.
        assertEquals(2, Files.readAllBytes(new File(cached).toPath())[2]);
    }

    @Test
    public void furtherLoadAppendsPagesThatASwipeReaches() {
        load("a", "b", "c");
        HostExample.swipeUp(feed);
        idle(1000);
        HostExample.swipeUp(feed);
        idle(1000);
        // The user swipes on from the last page before the feed is laid out again.
        component.load(JSONArray.parseArray(String.format(ITEMS, "d", "e", "f")));
        HostExample.swipeUp(feed);
        idle(1000);
        JSONObject detail = JSONObject.parseObject(events.get(events.size() - 1).substring(5));
        // Appended items continue the numbering, so "d" is position 3.
        assertEquals(3, detail.getIntValue("position"));
        assertEquals("d", detail.getJSONObject("video").getString("url"));
    }

    @Test
    public void resetChangesOverlayAndPastEndEmitsError() {
        load("a", "b", "c");
        View player = player();
        // Resetting position 0 changes only the overlay: likeNum 5 shows as "5" and the player
        // stays the same view.
        component.reset(JSONObject.parseObject("{'url':'a','nickname':'zed','likeNum':5,'likeFlag':true}"), 0);
        idle(100);
        assertEquals("@zed", page(0).tikTokFrame.tvNickname.getText().toString());
        assertEquals("5", page(0).tikTokFrame.btnLike.getText().toString());
        assertSame(player, player());
        // Position 3 with three items is out of bounds and yields an error event whose detail is a
        // string.
        component.reset(JSONObject.parseObject("{'nickname':'x'}"), 3);
        assertEquals("error \"position out of bounds\"", events.get(events.size() - 1));
    }

    @Test
    public void optionResetHidesWhatItTurnsOff() {
        load("a", "b", "c");
        component.setOption(JSONObject.parseObject("{'like':false,'avatar':false,'musicName':false,'shareNum':false}"));
        idle(1000);
        TikTokFrame frame = page(0).tikTokFrame;
        assertEquals(View.GONE, frame.btnLike.getVisibility());
        assertEquals(View.GONE, frame.avatar.getVisibility());
        assertEquals(View.GONE, frame.tvMusicName.getVisibility());
        // shareNum false empties the count but keeps the share button.
        assertEquals("", frame.btnShare.getText().toString());
        assertEquals(View.VISIBLE, frame.btnComment.getVisibility());
        // One play comes from load and one from the option reset rebinding the page.
        assertEquals(2, events.stream().filter(e -> e.startsWith("play")).count());
        assertNotEquals(null, player());
    }

    @Test
    public void tapsEmitEventsWithPositionAndItem() {
        load("a", "b", "c");
        // Cleared, so only the tap events below are checked.
        events.clear();
        TikTokFrame frame = page(0).tikTokFrame;
        for (View view : new View[]{frame.btnLike, frame.btnComment, frame.btnShare, frame.avatar, frame.btnFocus}) {
            view.performClick();
        }
        // Tapping the frame itself pauses. The pause detail has no type, hence "pause:null".
        frame.performClick();
        List<String> types = new ArrayList<>();
        for (String event : events) {
            JSONObject detail = JSONObject.parseObject(event.substring(event.indexOf(' ') + 1));
            assertEquals(0, detail.getIntValue("position"));
            assertEquals("ann", detail.getJSONObject("video").getString("nickname"));
            types.add(event.substring(0, event.indexOf(' ')) + ":" + detail.getString("type"));
        }
        assertEquals("[event:like, event:comment, event:share, event:avatar, event:focus, pause:null]", types.toString());
        assertEquals("12.3k", frame.btnLike.getText().toString());
        // After one tap, the focus button hides itself.
        assertEquals(View.GONE, frame.btnFocus.getVisibility());
        component.setOption(JSONObject.parseObject("{'likeNum':false}"));
        idle(1000);
        page(0).tikTokFrame.btnLike.performClick();
        // With likeNum off, the like text stays empty even after a tap.
        assertEquals("", page(0).tikTokFrame.btnLike.getText().toString());
    }

    @Test
    public void endOfVideoEmitsPlayEndThenMoveToAndPlaysNextPage() {
        load("short", "b", "c");
        idle(1000);
        // substring(6) strips "event ". The end of the short video is reported as type playEnd.
        assertEquals("playEnd", JSONObject.parseObject(events.get(1).substring(6)).getString("type"));
        // moveTo carries no data, then play follows for position 1.
        assertEquals("moveTo ", events.get(2));
        assertTrue(events.get(3).startsWith("play "));
        assertEquals(1, JSONObject.parseObject(events.get(3).substring(5)).getIntValue("position"));
    }

    @Test
    public void releaseEmptiesFeedAndNextLoadPlaysItsFirstPage() {
        load("a", "b", "c");
        HostExample.swipeUp(feed);
        idle(1000);
        component.release();
        idle(100);
        assertEquals(0, feed.getChildCount());
        events.clear();
        load("d", "e", "f");
        // After release, a new load starts at position 0, not at the page reached before.
        assertEquals(0, JSONObject.parseObject(events.get(0).substring(5)).getIntValue("position"));
    }
}
