package com.norvabex.sspsdk.util;

public final class StringUtils {
    /** True for null and "". */
    public static boolean isEmpty(String text) {
        // Whitespace-only text is not empty here.
        return text == null || text.isEmpty();
    }
}
