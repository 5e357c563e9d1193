/*
 * Weex splash component: load requests a splash ad into the host view, and listener callbacks
 * become splash events on the JS callback. The close event is gated by canJump, which activity
 * pause clears, so a close that happens while the app is in the background is held back and sent
 * on the next resume.
 */
package com.sydavik.weex.ads;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.sydavik.uinternal.UNativeManager;
import com.sydavik.uinternal.core.splash.SplashAd;
import com.sydavik.uinternal.core.splash.SplashAdListener;

/**
 * splash ad component
 */
public class SplashView extends AdComponent implements SplashAdListener {
    public SplashView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public SplashView(WXSDKInstance instance, WXVContainer container, BasicComponentData basicComponentData) {
        super(instance, container, basicComponentData);
    }

    @JSMethod(uiThread = true)
    public void load(String codeId, JSCallback callback) {
        // The callback and code id are set before the request so that every listener event finds
        // them.
        jsCallback = callback;
        setCodeId(codeId);
        UNativeManager.loadSplashAd(activity, buildCodeModel(), getHostView(), this);
    }

    @Override
    public void onSplashAdLoad(SplashAd splashAd) {
        if(jsCallback != null){
            JSONObject event = AdEventBuilder.buildEvent(AdComponent.SPLASH, 1);
            jsCallback.invokeAndKeepAlive(event);
        }
    }

    @Override
    public void onAdShow() {
        if(jsCallback != null){
            JSONObject event = AdEventBuilder.buildEvent(AdComponent.SPLASH, 2);
            jsCallback.invokeAndKeepAlive(event);
        }
    }

    @Override
    public void onAdClicked() {
        if(jsCallback != null){
            JSONObject event = AdEventBuilder.buildEvent(AdComponent.SPLASH, 3);
            jsCallback.invokeAndKeepAlive(event);
        }
    }

    @Override
    public void onError(int type, int code, String message) {
        if(jsCallback != null){
            JSONObject event = AdEventBuilder.buildErrorEvent(AdComponent.SPLASH, code, message);
            jsCallback.invokeAndKeepAlive(event);
        }
    }

    @Override
    public void onAdClosed() {
        // Trace: the ad closes in the foreground, canJump is true, and close fires. If the user
        // leaves, pause sets it false; a close meanwhile fires nothing and sets it true, so
        // onActivityResume then fires close.
        if (canJump) {
            fireCloseEvent();
        }
        canJump = true;
    }


    private void fireCloseEvent() {
        if(jsCallback != null){
            JSONObject event = AdEventBuilder.buildEvent(AdComponent.SPLASH, 5);
            jsCallback.invokeAndKeepAlive(event);
        }
    }


    // 控制是否响应跳转事件，处理广告开屏时退出应用的场景
    public boolean canJump = true;

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        canJump = false;
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // A pause followed by a resume with no close in between leaves canJump false here, so a
        // resume alone sends nothing.
        if (canJump) {
            fireCloseEvent();
        }
        canJump = true;
    }
}
