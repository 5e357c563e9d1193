package com.sydavik.uplus;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import java.io.File;
import java.io.OutputStream;

public class VideoCache {
    public static SparseArray<DiskLruCache> caches = new SparseArray<>();

    public static void ensureCache(Context context, int type) {
        if (context != null && (caches == null || caches.get(type) == null) && type == 1) {
            openCache(context, type, "cache", "video", 100);
        }
    }

    public static void openCache(Context context, int type, String folder, String name, int cacheSize) {
        try {
            if (context == null ||  (caches != null && caches.get(type) != null) ) {
                return;
            }
            synchronized (VideoCache.class) {
                if (caches == null || caches.get(type) == null) {
                    if (cacheSize <= 0) {
                        cacheSize = 10;
                    }
                    File cacheDir;
                    int storageState = AdUtils.getStorageState(context);
                    if (storageState >= 0) {
                        cacheDir = new File(context.getExternalFilesDir(folder), name);
                    } else {
                        cacheDir = new File(context.getDir(folder, Context.MODE_PRIVATE), name);
                    }
                    cacheSize = (1024 * 1024) * cacheSize;
                    DiskLruCache cache = DiskLruCache.open(cacheDir, 0, 1, cacheSize);
                    caches.put(type, cache);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void prefetch(Context context, int type, String url, PrefetchCallback<File> callback, int length) {
        new AsyncTask<Object, Void, Object[]>() {
            @Override
            public Object[] doInBackground(Object[] params) {
                PrefetchCallback<File> callback = null;
                try {
                    callback = (PrefetchCallback<File>) params[3];
                    File file = fetchFile((Context) params[0], (int) params[1], (String) params[2], (int)params[4]);
                    return new Object[]{file, callback};
                } catch (Exception e) {
                    return new Object[]{null, callback};
                }
            }

            @Override
            public void onPostExecute(Object[] objs) {
                if (objs != null) {
                    try {
                        File file = (File) objs[0];
                        PrefetchCallback<File> callback = (PrefetchCallback<File>) objs[1];
                        if (callback != null) {
                            callback.onResult(file);
                        }
                    } catch (Exception e) {
                    }
                }
            }

        }.execute(context, type, url, callback, length);
    }

    public static File fetchFile(Context context, int type, String url, int timeout) {
        DiskLruCache.Snapshot entry = null;
        DiskLruCache cache = null;
        HttpRequest request = null;
        try {
            ensureCache(context, type);
            if (caches != null) {
                synchronized (VideoCache.class) {
                    cache = caches.get(type);
                }
            }
            String key = AdUtils.md5(url);
            entry = cache.get(key);
            if (entry == null) {
                DiskLruCache.Editor editor = null;
                try {
                    request = HttpRequests.createRequest(url);
                    request.connectTimeout = timeout;
                    request.readTimeout = timeout;
                    if (request.isSuccessful()) {
                        editor = cache.edit(key);
                        OutputStream os = editor.newOutputStream(0);
                        request.writeTo(os);
                        editor.commit();
                        cache.flush();
                        entry = cache.get(key);
                    } else {
                        request.readResponse();
                    }
                } catch (Exception e) {
                    if (editor != null) {
                        editor.abort();
                    }
                } finally {
                    if (request != null) {
                        request.disconnect();
                    }
                }
            }
            if (entry != null) {
                return entry.getFile(0);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static File getCachedFile(Context context, int type, String url) {
        DiskLruCache.Snapshot entry = null;
        try {
            ensureCache(context, type);
            DiskLruCache cache = null;
            if (caches != null) {
                synchronized (VideoCache.class) {
                    cache = caches.get(type);
                }
            }
            String key = AdUtils.md5(url);
            entry = cache.get(key);
            if (entry != null) {
                return entry.getFile(0);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
