/* Stand-in for the uni-app (Weex) host, which no registry serves: only what the plug-ins call. */
package io.dcloud.feature.uniapp.common;

import com.taobao.weex.WXSDKInstance;

/** Base of a uni-app module; the host sets the instance that created it before any JS call. */
public class UniModule {
    public WXSDKInstance mWXSDKInstance;
}
