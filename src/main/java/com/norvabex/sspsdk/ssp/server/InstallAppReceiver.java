package com.norvabex.sspsdk.ssp.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands package added / removed broadcasts to its listener.
 */
public final class InstallAppReceiver extends BroadcastReceiver {
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without data are dropped. For a package: URI, the scheme-specific part is the
        // package name. With no listener set, every broadcast is ignored.
        if (listener != null && intent.getData() != null) {
            listener.onPackageChanged(intent.getData().getSchemeSpecificPart(), intent.getAction());
        }
    }

    public interface Listener {
        void onPackageChanged(String packageName, String action);
    }
}
