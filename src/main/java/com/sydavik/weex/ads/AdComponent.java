/*
 * Base for Weex ad components: it hosts a full-size RelativeLayout, remembers the hosting activity
 * and JS callback, and builds the ad request from a shared builder. Subclasses call setCodeId and
 * then buildCodeModel inside load, so the request carries the latest code id.
 */
package com.sydavik.weex.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.sydavik.uinternal.model.UCode;

public abstract class AdComponent extends WXComponent<RelativeLayout> {
    /**
     * Sent as the adType field of every event that a component or handler here emits.
     */
    public static final int SPLASH = 1;
    public static final int BANNER = 2;
    public static final int INTER = 3;
    public static final int REWARD_VIDEO = 6;

    public JSCallback jsCallback;
    public UCode.Builder builder = new UCode.Builder();
    public Activity activity;

    public AdComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public AdComponent(WXSDKInstance instance, WXVContainer container, BasicComponentData basicComponentData) {
        super(instance, container, basicComponentData);
    }

    /**
     * Builds from the shared builder each time, so every call reflects all setters applied so far.
     */
    public UCode buildCodeModel() {
        return builder.build();
    }

    @Override
    public RelativeLayout initComponentHostView(Context context) {
        // When the instance is missing or its context is not an Activity, the default host view is
        // used and activity stays null, which later load calls pass on as is.
        if (this.getInstance() == null || !(this.getInstance().getContext() instanceof Activity)) {
            return super.initComponentHostView(context);
        }
        activity = (Activity) this.getInstance().getContext();
        RelativeLayout hostView = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        hostView.setLayoutParams(layoutParams);
        return hostView;
    }

    public void setCodeId(String codeId) {
        builder.setCodeId(codeId);
    }
}
