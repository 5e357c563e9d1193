/*
 * Packs a listener, a view and extra data into a four-element array that starts with a status: 0
 * when the JSON reply's code is 0, and 1 otherwise.
 */
package com.sydavik.uplus;

import android.view.View;

import com.sydavik.uinternal.core.UBaseListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdResultBuilder {
    public static Object[] buildResult(WeakReference<UBaseListener> listener, WeakReference<View> view, Object[] data) {
        return new Object[]{1, listener, view, data};
    }

    public static Object[] buildResultFromJson(String json, WeakReference listener, WeakReference view, Object[] data) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt turns a missing "code" into 0, so a reply without that key still gives status
            // 0. Text that does not parse as JSON falls through to status 1.
            if (jsonObject.optInt("code") == 0) {
                return new Object[]{0, listener, view, data};
            }
        } catch (Exception ignore) {
        }
        return buildResult(listener, view, data);
    }
}
