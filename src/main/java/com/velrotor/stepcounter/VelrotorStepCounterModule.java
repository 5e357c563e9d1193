/*
 * Exposes StepManager to uni-app JavaScript, with each method forwarding to the shared singleton.
 * startStepCounter passes the page's Context and options. The callback receives step gains.
 * getTotalStep runs off the UI thread and returns the total straight to the caller.
 */
package com.velrotor.stepcounter;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class VelrotorStepCounterModule extends UniModule {

    @UniJSMethod
    public void startStepCounter(JSONObject data) {
        StepManager.getInstance().startStepCounter(mWXSDKInstance.getContext(), data);
    }

    @UniJSMethod
    public void setStepCounterCallback(UniJSCallback callback) {
        StepManager.getInstance().setStepCounterCallback(callback);
    }

    @UniJSMethod(uiThread = false)
    public int getTotalStep() {
        return StepManager.getInstance().getTotalStep();
    }

}
