/*
 * Declares an empty interface, so implementing it adds no methods.
 */
package com.sydavik.uplus;

public interface OwnNativeAd {
}
