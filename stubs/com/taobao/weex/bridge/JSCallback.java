/* Stand-in for the uni-app (Weex) host, which no registry serves: only what the plug-ins call. */
package com.taobao.weex.bridge;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/** The Weex name of a JS callback. */
public interface JSCallback extends UniJSCallback {
}
