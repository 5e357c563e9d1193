package com.sydavik.uplus;

import android.content.Context;
import android.content.IntentFilter;

import com.sydavik.uinternal.UNativeContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plug-in's disk caches and downloads, and the values it keeps from the server. */
@RunWith(RobolectricTestRunner.class)
public class UplusCacheTest extends UplusServerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ServerSocket cutOff;

    @Before
    public void setUp() {
        // The caches live as long as the process; each test is a fresh app.
        VideoCache.caches.clear();
        // Clears the singletons so they are rebuilt for this test's app.
        AdDiskCache.cache = null;
        DeviceIdProvider.instance = null;
        UNativeContext.init(app);
    }

    @After
    public void stopCutOff() throws IOException {
        if (cutOff != null) cutOff.close();
    }

    /** A loopback server whose answers break off after the first 10 bytes of a 100-byte body. */
    private String cutOffServer() throws IOException {
        // Port 0 lets the system pick a free port; binding to loopback keeps it local.
        cutOff = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            try {
                while (true) {
                    try (Socket s = cutOff.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                        // Reads up to the blank line that ends the request headers before
                        // answering.
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) { }
                        // Chunk size 64 hex is 100 bytes, but only 10 follow before the socket
                        // closes.
                        s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n64\r\n0123456789".getBytes());
                    }
                }
            } catch (IOException closed) {
                // the test is over
            }
        });
        // A daemon thread cannot keep the JVM alive; closing the socket after the test makes
        // accept throw and ends the loop.
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + cutOff.getLocalPort();
    }

    /** The files that a cache holds only while an entry is written. */
    private static List<String> partFiles(DiskLruCache... caches) {
        List<String> parts = new ArrayList<>();
        for (DiskLruCache cache : caches) {
            for (String name : cache.directory.list()) {
                if (name.endsWith(".tmp")) parts.add(name);
            }
        }
        return parts;
    }

    @Test
    public void downloadsCutOffMidwayLeaveNoPartOfAnEntry() throws Exception {
        String url = cutOffServer() + "/video.mp4";
        assertNull(VideoCache.fetchFile(app, 1, url, 5000));
        assertNull(AdDiskCache.getCachedFile(app, url));
        // The cut-off download must report -1 rather than a success code.
        assertEquals(-1, AdDownloadHelper.downloadWithRetry(url, "0", new File(app.getCacheDir(), "video.mp4"), 0).code);
        // None of the three caches may keep a .tmp file once the broken writes are over.
        assertEquals(Collections.emptyList(), partFiles(VideoCache.caches.get(1), AdDiskCache.cache, DeviceIdProvider.getInstance().storage));
    }

    @Test
    public void downloadAsksForTheUrlWithItsQuery() throws Exception {
        // The stub file's md5 is passed as the checksum the download must match.
        String md5 = FileHasher.fileMd5(new File("stubs/adserver/files/reward.mp4"));
        File file = new File(app.getCacheDir(), "reward.mp4");
        assertEquals(200, AdDownloadHelper.downloadWithRetry(server.url() + "/files/reward.mp4?v=2", md5, file, 0).code);
        assertEquals("v=2", requests("GET", "/files/reward.mp4").get(0).query);
    }

    @Test
    public void cachedTextIsReadBackWithoutKeepingItsFileOpen() {
        AdDiskCache.putCachedFile(app, "cache-test", "store-7");
        // Counts the process's open file descriptors; 50 reads that each left a file open would
        // add 50, not fewer than 25.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 50; i++) {
            assertEquals("store-7", AdDiskCache.readCachedString(app, "cache-test"));
        }
        assertTrue(new File("/proc/self/fd").list().length < open + 25);
    }

    @Test
    public void storedChannelIsTheOneBroadcast() {
        // Sending a sticky broadcast needs this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BROADCAST_STICKY");
        // With no channel set, resolveChannel must take the stored value over the "default" given.
        SdkConfig.channelId = null;
        PreferenceStore.saveEncrypted(app, StringConstants.CHANNEL_CACHE_KEY, "store-7");
        assertEquals("store-7", SdkConfig.resolveChannel(app, "default"));
        IntentFilter filter = new IntentFilter(StringConstants.CHANNEL_ACTION);
        // A null receiver returns the current sticky intent, which must carry the stored channel.
        assertEquals("store-7", app.registerReceiver(null, filter).getStringExtra(StringConstants.CHANNEL_EXTRA));
    }

    @Test
    public void reportListEntriesKeepTheirCount() {
        List<ReportData> list = ResponseParser.parse("{\"items\":[{\"count\":3,\"title\":\"a\",\"url\":\"u\"}]}");
        assertEquals(3, list.get(0).count);
        assertEquals("u", list.get(0).url);
    }
}
