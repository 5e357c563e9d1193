package com.sydavik.weex.ads;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A JS callback as the page passes it: records the adEvent codes and the events it gets. */
class JsEvents implements JSCallback {
    /**
     * Synchronized because the SDK's threads add while the test thread reads.
     */
    final List<Integer> codes = Collections.synchronizedList(new ArrayList<>());
    final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void invoke(Object data) {
        events.add((JSONObject) data);
        // An event without adEvent records null; data other than a fastjson JSONObject fails the
        // cast.
        codes.add(((JSONObject) data).getInteger("adEvent"));
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        // Kept-alive calls are recorded like single ones.
        invoke(data);
    }
}
