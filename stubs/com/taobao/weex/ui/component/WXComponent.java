/* Stand-in for the uni-app (Weex) host, which no registry serves: only what the plug-ins call. */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.Map;

/** A native view on a page; the host view is made on first use from initComponentHostView. */
public class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private final BasicComponentData mBasicComponentData;
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        mInstance = instance;
        mBasicComponentData = basicComponentData;
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        this(instance, parent, basicComponentData);
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    protected T initComponentHostView(Context context) {
        return null;
    }

    public T getHostView() {
        if (mHost == null) {
            mHost = initComponentHostView(mInstance.getContext());
        }
        return mHost;
    }

    public void fireEvent(String type, Map<String, Object> params) {
        mInstance.fireEvent(mBasicComponentData == null ? null : mBasicComponentData.mRef, type, params);
    }

    public void onActivityPause() {
    }

    public void onActivityResume() {
    }

    /** The host calls this when the component leaves the page. */
    public void destroy() {
    }
}
