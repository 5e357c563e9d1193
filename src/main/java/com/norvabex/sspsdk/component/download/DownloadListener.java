package com.norvabex.sspsdk.component.download;

/**
 * Progress of a {@link DownloadTask}, heard on the download thread; the key is the app's download
 * key.
 */
public interface DownloadListener {
    void onTaskStart();

    /** @param value percent done */
    void onProgress(String downloadKey, float value);

    void onFinished(String downloadKey, String path);

    void onError(String downloadKey);

    void onTaskEnd();

    void onPaused(String downloadKey, float value);
}
