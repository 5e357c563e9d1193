/*
 * Generic single-method callback that receives one result of type T.
 */
package com.sydavik.uplus;

public interface PrefetchCallback<T> {
    void onResult(T result);
}
