package com.sydavik.uplus;

/** Marks an ad that reacts to its view being shown on screen. */
public interface AdVisibilityListener {
}
