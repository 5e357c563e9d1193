package com.sydavik.uplus;

import android.util.SparseArray;

import java.lang.reflect.Method;

/**
 * Extension modules by type: the method that handles a type and the object it runs on. Nothing in
 * this build registers one, so BaseAdView renders without them.
 */
public final class PluginRegistry {
    /**
     * Both arrays share the same type keys. A type with no entry reads as null.
     */
    public static final SparseArray<Method> handlers = new SparseArray<>();
    public static final SparseArray<Object> targets = new SparseArray<>();

    public static Method getHandler(int type) {
        return handlers.get(type);
    }

    public static Object getTarget(int type) {
        return targets.get(type);
    }
}
