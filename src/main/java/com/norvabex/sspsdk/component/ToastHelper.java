package com.norvabex.sspsdk.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastHelper {
    /** Shows a toast from any thread; duration is Toast.LENGTH_SHORT or LENGTH_LONG. */
    public static void show(final Context context, final String text, final int duration) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, duration).show());
    }
}
