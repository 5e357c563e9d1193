/* Stand-in for the uni-app (Weex) host, which no registry serves: only what the plug-ins call. */
package com.taobao.weex;

import android.content.Context;

import java.util.Map;

/** One page of the host, bound to the Activity (or other Context) that shows it. */
public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Hands a component's event to the page; the host stand-in prints it. */
    public void fireEvent(String elementRef, String type, Map<String, Object> data) {
        System.out.println("event " + elementRef + " " + type + " " + data);
    }
}
