/* Stand-in for the uni-app (Weex) host, which no registry serves: only what the plug-ins call. */
package io.dcloud.weex;

import android.app.Application;

/** Application hook that the host runs at start-up. */
public interface AppHookProxy {
    void onCreate(Application application);
}
