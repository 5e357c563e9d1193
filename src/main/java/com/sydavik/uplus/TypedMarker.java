package com.sydavik.uplus;

public interface TypedMarker<T> {
    void onResult(T result);
}
