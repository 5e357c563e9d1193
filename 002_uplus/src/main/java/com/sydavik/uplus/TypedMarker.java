package com.sydavik.uplus;

public interface TypedMarker<T> {
}
