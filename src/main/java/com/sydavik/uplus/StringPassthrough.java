package com.sydavik.uplus;

import java.util.List;

/**
 * Hands an ad's texts and links on as they are.
 */
public class StringPassthrough {
    /**
     * Each method returns its argument unchanged, the same instance, null included.
     */
    public String keepString(String s) {
        return s;
    }

    public String keepValue(String s) {
        return s;
    }

    public String keepText(String s) {
        return s;
    }

    public String keepName(String s) {
        return s;
    }

    public List<String> keepStrings(List<String> list) {
        return list;
    }
}
