package com.sydavik.uplus;

/**
 * Marks the handlers of an ad's click.
 */
public interface AdClickHandler {
}
