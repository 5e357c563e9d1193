package com.sydavik.uplus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A size-bounded file cache: each key holds valueCount files (key.0, key.1, ...) in one directory.
 * Unlike com.jakewharton:disklrucache, a snapshot hands out the files themselves. Entries are
 * written to temporary files and appear on commit; the least recently used go first when the
 * cache outgrows maxSize.
 */
public final class DiskLruCache {
    public final File directory;
    public final int valueCount;
    public final long maxSize;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (valueCount <= 0 || maxSize <= 0) throw new IllegalArgumentException("valueCount and maxSize must be > 0");
        // An existing directory is reused as it is, so entries from earlier runs stay readable.
        if (!directory.isDirectory() && !directory.mkdirs()) throw new IOException("cannot create " + directory);
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    private File file(String key, int index) {
        return new File(directory, key + "." + index);
    }

    /** The entry of key, or null when it is not (completely) there; marks it as recently used. */
    public synchronized Snapshot get(String key) {
        // A key counts as absent unless all valueCount files exist. Recency is kept in each file's
        // last-modified time, which flush sorts on.
        File[] files = new File[valueCount];
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            files[i] = file(key, i);
            if (!files[i].isFile()) return null;
        }
        // Files are touched only after every one was found, so a partial entry is never refreshed.
        for (File f : files) f.setLastModified(now);
        return new Snapshot(files);
    }

    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    public synchronized boolean remove(String key) {
        boolean removed = false;
        // Uses |= rather than ||, so every file is tried even after one deletion succeeded.
        // Returns true if any file was deleted.
        for (int i = 0; i < valueCount; i++) removed |= file(key, i).delete();
        return removed;
    }

    /** Drops the least recently used entries until the cache fits maxSize. */
    public synchronized void flush() {
        // Size is enforced only here. Commit does not call flush, so the cache can exceed maxSize
        // until it runs.
        File[] all = directory.listFiles();
        if (all == null) return;
        List<File> files = new ArrayList<>();
        long size = 0;
        for (File f : all) {
            // The .tmp files of open editors are neither counted nor evicted.
            if (f.isFile() && !f.getName().endsWith(".tmp")) {
                files.add(f);
                size += f.length();
            }
        }
        files.sort(Comparator.comparingLong(File::lastModified));
        // Eviction goes file by file, oldest first, so an entry can lose some of its files. Get
        // then reports it as absent.
        for (int i = 0; size > maxSize && i < files.size(); i++) {
            size -= files.get(i).length();
            files.get(i).delete();
        }
    }

    /** The files of one entry; inputStreams is left for the reader to fill. */
    public final class Snapshot {
        public final File[] files;
        public final InputStream[] inputStreams;

        Snapshot(File[] files) {
            this.files = files;
            this.inputStreams = new InputStream[files.length];
        }

        public File getFile(int index) {
            return files[index];
        }
    }

    /** Writes the values of one entry; nothing is visible until commit. */
    public final class Editor {
        public final String key;
        private final OutputStream[] streams = new OutputStream[valueCount];

        Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Reopening an index closes the earlier stream. The new FileOutputStream truncates the
            // same .tmp file.
            if (streams[index] != null) streams[index].close();
            streams[index] = new FileOutputStream(new File(directory, key + "." + index + ".tmp"));
            return streams[index];
        }

        /** Closes the streams and puts the written values in place of the old ones. */
        public void commit() throws IOException {
            // Holding the cache lock keeps get and flush from running between the delete and the
            // rename of any index.
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    // An index that was never opened keeps its old value.
                    if (streams[i] == null) continue;
                    streams[i].close();
                    File target = file(key, i);
                    // The target is deleted first because File.renameTo onto an existing file is
                    // not guaranteed to succeed.
                    target.delete();
                    if (!new File(directory, key + "." + i + ".tmp").renameTo(target)) {
                        // Throwing stops the loop, and later indices stay in their .tmp files.
                        throw new IOException("cannot write " + target);
                    }
                }
            }
        }

        /** Closes the streams and drops what they wrote; the old values stay. */
        public void abort() {
            for (int i = 0; i < valueCount; i++) {
                if (streams[i] == null) continue;
                try {
                    streams[i].close();
                } catch (IOException ignored) {
                }
                // Only the .tmp file goes. The committed key.N file is left as it was.
                new File(directory, key + "." + i + ".tmp").delete();
            }
        }
    }
}
