package com.sydavik.uplus;

/**
 * Thrown by JsonObject for invalid keys or values.
 */
public class JsonException extends Exception {

    /**
     * Used as the message of every JsonException, so instances carry no detail.
     */
    public static final String TAG = JsonException.class.getSimpleName();

    public JsonException() {
        super(TAG);
    }
}
