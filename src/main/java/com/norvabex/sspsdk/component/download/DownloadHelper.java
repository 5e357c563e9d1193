package com.norvabex.sspsdk.component.download;

/**
 * Prepares the record of an app about to be downloaded.
 */
public final class DownloadHelper {
    /**
     * Stores the app's record with its download type, keeping the status and progress of an
     * earlier record.
     */
    public static void prepare(String url, int downloadType, DownloadAppInfo app) {
        DownloadAppInfo stored = DownloadStore.find(app.getDownloadKey());
        if (stored != null) {
            app.setStatus(stored.getStatus());
            app.setProgress(stored.getProgress());
        }
        app.setDownloadType(downloadType);
        DownloadStore.save(app);
    }
}
