/* Stand-in for the uni-app (Weex) host, which no registry serves: only what the plug-ins call. */
package io.dcloud.feature.uniapp;

import android.app.Application;

import io.dcloud.weex.AppHookProxy;

/** Application hook of uni-app, also run in sub processes. */
public interface UniAppHookProxy extends AppHookProxy {
    void onSubProcessCreate(Application application);
}
