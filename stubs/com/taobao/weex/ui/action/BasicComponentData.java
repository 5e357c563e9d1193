/* Stand-in for the uni-app (Weex) host, which no registry serves: only what the plug-ins call. */
package com.taobao.weex.ui.action;

/** What the page says of one component: its ref. */
public class BasicComponentData {
    public final String mRef;

    public BasicComponentData(String ref) {
        mRef = ref;
    }
}
