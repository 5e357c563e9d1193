package com.cyvitix.sdvideo.cache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class PreloadManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Preloads url, then a marker behind it on the one worker, and waits for the marker. */
    private void preload(String url) throws Exception {
        File marker = folder.newFile();
        String markerUrl = marker.toURI().toString();
        PreloadManager.getInstance().addPreloadTask(url, 1);
        PreloadManager.getInstance().addPreloadTask(markerUrl, 2);
        // getPlayUrl returns its input until a cached copy exists, so this waits up to 5 s for the
        // marker.
        for (int i = 0; i < 50 && PreloadManager.getInstance().getPlayUrl(markerUrl).equals(markerUrl); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void failedPreloadKeepsTheUrlAndMayBeTriedAgain() throws Exception {
        PreloadManager.init(RuntimeEnvironment.getApplication());
        // The file is not created yet, so the first preload fails.
        File video = new File(folder.getRoot(), "late.mp4");
        String url = video.toURI().toString();
        preload(url);
        // A failed preload leaves the url unchanged.
        assertEquals(url, PreloadManager.getInstance().getPlayUrl(url));
        Files.write(video.toPath(), new byte[]{7});
        // Once the file exists, a second preload of the same url succeeds, so the failure was not
        // remembered.
        preload(url);
        assertNotEquals(url, PreloadManager.getInstance().getPlayUrl(url));
    }
}
