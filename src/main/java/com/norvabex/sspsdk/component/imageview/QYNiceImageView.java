package com.norvabex.sspsdk.component.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.norvabex.sspsdk.ssp.SspServer;
import com.norvabex.sspsdk.ssp.splash.SplashCallbackBase;
import com.norvabex.sspsdk.thread.TaskExecutor;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An image view that loads its picture from a URL and then tells its callback, with 1, that the
 * creative is ready (also when loading failed, so the countdown still runs).
 */
public final class QYNiceImageView extends ImageView {
    private SplashCallbackBase callback;

    public QYNiceImageView(Context context) {
        super(context);
    }

    public void setCallback(SplashCallbackBase callback) {
        this.callback = callback;
    }

    public void loadUrl(final String url) {
        TaskExecutor.getInstance().execute(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    byte[] bytes = SspServer.readAll(in);
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.w("ssp_image", "load " + url + " failed: " + e);
            }
            final Bitmap loaded = bitmap;
            post(() -> {
                if (loaded != null) {
                    setImageBitmap(loaded);
                }
                if (callback != null) {
                    callback.onCountdown(1);
                }
            });
        });
    }
}
