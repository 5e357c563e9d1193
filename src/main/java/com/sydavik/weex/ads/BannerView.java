/*
 * Weex banner component: JS calls load with a code id and callback, the SDK renders the banner
 * into this component's host view, and listener callbacks become banner events on the kept-alive
 * callback. The loaded event is only sent when the banner shows, since onBannerAdLoad does
 * nothing.
 */
package com.sydavik.weex.ads;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.sydavik.uinternal.UNativeManager;
import com.sydavik.uinternal.core.banner.BannerAd;
import com.sydavik.uinternal.core.banner.BannerAdListener;

/**
 * banner ad component
 */
public class BannerView extends AdComponent implements BannerAdListener {
    public BannerView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public BannerView(WXSDKInstance instance, WXVContainer container, BasicComponentData basicComponentData) {
        super(instance, container, basicComponentData);
    }

    /**
     * Runs on the UI thread; the callback is stored before the request so that the listener events
     * which follow can reach it. A later load replaces both the callback and the code id.
     */
    @JSMethod(uiThread = true)
    public void load(String codeId, JSCallback callback) {
        jsCallback = callback;
        setCodeId(codeId);
        UNativeManager.loadBannerAd(activity, buildCodeModel(), getHostView(), this);
    }

    @Override
    public void onBannerAdLoad(BannerAd bannerAd) {
    }

    @Override
    public void onAdClicked(View view) {
        if(jsCallback != null){
            JSONObject event = AdEventBuilder.buildEvent(AdComponent.BANNER, 3);
            jsCallback.invokeAndKeepAlive(event);
        }
    }

    @Override
    public void onAdShow() {
        // Emits loaded (1) and then shown (2) back to back, in that order.
        if(jsCallback != null){
            JSONObject loadedEvent = AdEventBuilder.buildEvent(AdComponent.BANNER, 1);
            jsCallback.invokeAndKeepAlive(loadedEvent);
            JSONObject showEvent = AdEventBuilder.buildEvent(AdComponent.BANNER, 2);
            jsCallback.invokeAndKeepAlive(showEvent);
        }
    }

    @Override
    public void onError(int type, int code, String message) {
        // The SDK's type argument is ignored; events always carry the banner type.
        if(jsCallback != null){
            JSONObject event = AdEventBuilder.buildErrorEvent(AdComponent.BANNER, code, message);
            jsCallback.invokeAndKeepAlive(event);
        }
    }
}
