package com.sydavik.uplus;

/**
 * Declares no methods, so implementing it only marks the type.
 */
public interface AdEventListener {}
