package com.sydavik.weex.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A JS callback as the page passes it: records the adEvent codes and the events it gets. */
class JsEvents implements JSCallback {
    final List<Integer> codes = Collections.synchronizedList(new ArrayList<>());
    final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void invoke(Object data) {
        events.add((JSONObject) data);
        codes.add(((JSONObject) data).getInteger("adEvent"));
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        invoke(data);
    }

    /** The first view under root showing a text that starts with prefix, as a user would see it. */
    static View find(View root, String prefix) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
