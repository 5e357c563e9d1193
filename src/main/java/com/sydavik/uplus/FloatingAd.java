package com.sydavik.uplus;

/**
 * Declares no members, so a class can take it on without adding methods.
 */
public interface FloatingAd {
}
