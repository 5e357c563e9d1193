package com.cyvitix.sdvideo.cache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the videos of the pages ahead into the app's cache, one at a time in the background,
 * so that a page whose video is already there plays from the file. Keeps the newest MAX_FILES.
 */
public class PreloadManager {
    private static final int MAX_FILES = 20;
    private static PreloadManager instance;
    private static File dir;
    /**
     * A single thread runs the downloads one at a time, in the order they were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The set is synchronised because URLs are added on the caller's thread and removed on the
     * executor thread.
     */
    private final Set<String> queued = Collections.synchronizedSet(new HashSet<String>());

    /** Sets the cache folder; the component calls it before any page is bound. */
    public static void init(Context context) {
        dir = new File(context.getCacheDir(), "sdvideo");
    }

    public static synchronized PreloadManager getInstance() {
        if (instance == null) {
            instance = new PreloadManager();
        }
        return instance;
    }

    /** Queues the video of the page at position unless it is cached or queued already. */
    public void addPreloadTask(final String url, final int position) {
        // queued.add is checked last, so a URL turned away by the earlier checks is never left in
        // the set. A URL already queued returns false and is skipped.
        if (url == null || dir == null || file(url).exists() || !queued.add(url)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url);
                } catch (IOException e) {
                    Log.w("sdvideo", "preload of " + position + " failed: " + e);
                } finally {
                    // The URL leaves the set even on failure, so a later bind can queue it again.
                    queued.remove(url);
                }
            }
        });
    }

    /** The cached file of url once it is complete, else url itself. */
    public String getPlayUrl(String url) {
        // Before init, and until the download is complete, the remote URL is played.
        if (url == null || dir == null || !file(url).exists()) {
            return url;
        }
        return file(url).getAbsolutePath();
    }

    private static File file(String url) {
        // The name comes from a name-based UUID of the URL bytes, so the same URL always maps to
        // the same file.
        return new File(dir, UUID.nameUUIDFromBytes(url.getBytes()) + ".video");
    }

    private void download(String url) throws IOException {
        dir.mkdirs();
        // Data goes to a .part file that is renamed only when complete, so exists() never sees a
        // half-written video.
        File part = new File(dir, file(url).getName() + ".part");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[16 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        if (!part.renameTo(file(url))) {
            throw new IOException("cannot keep " + part);
        }
        // Only finished .video files count toward the limit; .part files are not counted.
        File[] files = dir.listFiles((d, name) -> name.endsWith(".video"));
        if (files != null && files.length > MAX_FILES) {
            // Oldest first by modification time. With 23 files, the first 3 are deleted.
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            for (int i = 0; i < files.length - MAX_FILES; i++) {
                files[i].delete();
            }
        }
    }
}
