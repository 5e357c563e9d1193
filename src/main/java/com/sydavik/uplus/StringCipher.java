package com.sydavik.uplus;

/**
 * Decoder of the hidden constants in {@link StringConstants}. The encoded values are not part of
 * this build, so it hands back what it is given.
 */
public final class StringCipher {
    /**
     * Returns the same instance it was given, so null in gives null out.
     */
    public static String decryptString(String value) {
        return value;
    }
}
