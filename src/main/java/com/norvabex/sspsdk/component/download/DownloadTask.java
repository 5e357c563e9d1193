package com.norvabex.sspsdk.component.download;

import android.content.Context;

import com.norvabex.sspsdk.thread.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an app's APK into the app's files, resuming a paused download where the server
 * allows ranges. Status and progress follow {@link DownloadAppInfo}'s codes.
 */
public final class DownloadTask {
    private final DownloadAppInfo app;
    private final DownloadListener listener;
    private final File file;
    private volatile int status;
    private volatile float progress;
    private volatile boolean cancelled;

    public DownloadTask(Context context, DownloadAppInfo app, DownloadListener listener) {
        this.app = app;
        this.listener = listener;
        this.file = file(context, app.getDownloadKey());
        // A stored download that the process left mid-way (1) is paused, so start() resumes it.
        this.status = app.getStatus() == 5 ? 0 : app.getStatus() == 1 ? 2 : app.getStatus();
        this.progress = app.getProgress();
    }

    /** Where the APK under a download key is written. */
    public static File file(Context context, String downloadKey) {
        return new File(new File(context.getFilesDir(), "qy_downloads"), downloadKey + ".apk");
    }

    public int getStatus() {
        return status;
    }

    public float getProgress() {
        return progress;
    }

    /** Starts or resumes in the background; does nothing while downloading. */
    public synchronized void start() {
        if (status == 1) {
            return;
        }
        status = 1;
        cancelled = false;
        save();
        TaskExecutor.getInstance().execute(this::run);
    }

    /** Stops after the current chunk; the file stays for a resume. */
    public synchronized void pause() {
        if (status == 1) {
            status = 2;
        }
    }

    /** Stops and deletes the partial file. */
    public synchronized void cancel() {
        cancelled = true;
        status = 0;
        file.delete();
    }

    private void run() {
        listener.onTaskStart();
        try {
            download();
        } catch (IOException e) {
            if (status == 1) {
                status = 6;
                save();
                listener.onError(app.getDownloadKey());
            }
        }
        listener.onTaskEnd();
    }

    private void download() throws IOException {
        file.getParentFile().mkdirs();
        long done = file.exists() ? file.length() : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(app.getDownloadUrl()).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code);
                }
                // The server sends the whole file: start again from its first byte.
                done = 0;
            }
            long length = connection.getContentLengthLong();
            long total = done + length;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file, done > 0)) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (status != 1 || cancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        progress = done * 100f / total;
                    }
                    listener.onProgress(app.getDownloadKey(), progress);
                }
            }
            if (cancelled) {
                return;
            }
            if (status != 1) {
                save();
                listener.onPaused(app.getDownloadKey(), progress);
                return;
            }
            if (length >= 0 && done < total) {
                throw new IOException("stream ended at " + done + " of " + total + " bytes");
            }
            status = 5;
            progress = 100;
            save();
            listener.onFinished(app.getDownloadKey(), file.getAbsolutePath());
        } finally {
            connection.disconnect();
        }
    }

    private void save() {
        app.setStatus(status);
        app.setProgress(progress);
        DownloadStore.save(app);
    }
}
