package com.norvabex.sspsdk.ssp.splash;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A handler that hands its messages to a callback.
 */
public final class CallbackHandler extends Handler {
    private final MessageCallback callback;

    /**
     * The callback runs on the given looper's thread, whichever thread sends the message.
     */
    public CallbackHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.onMessage(msg);
    }

    public interface MessageCallback {
        void onMessage(Message msg);
    }
}
