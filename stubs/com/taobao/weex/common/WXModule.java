/* Stand-in for the uni-app (Weex) host, which no registry serves: only what the plug-ins call. */
package com.taobao.weex.common;

import io.dcloud.feature.uniapp.common.UniModule;

/** The Weex name of a module base. */
public class WXModule extends UniModule {
}
