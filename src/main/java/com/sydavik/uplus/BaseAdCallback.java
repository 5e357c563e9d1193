/*
 * Empty marker interface, implemented here by AdEventRelay.
 */
package com.sydavik.uplus;

public interface BaseAdCallback {

}
