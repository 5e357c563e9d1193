package com.sydavik.uplus;

/**
 * A resolved click: key is the link to open, value the click id that tracking URLs take.
 */
public class StringPair {
    public String key;
    public String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
