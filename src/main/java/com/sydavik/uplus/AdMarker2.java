package com.sydavik.uplus;

public interface AdMarker2 {
}
