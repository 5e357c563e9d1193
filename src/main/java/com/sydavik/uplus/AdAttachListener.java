package com.sydavik.uplus;

/** Marks an ad that reacts to its view being attached to a window. */
public interface AdAttachListener {
}
