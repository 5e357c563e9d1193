package com.sydavik.uplus;

/** JSON keys of a report list from the server. */
public interface AdKeys {
    /**
     * Values must match the server's JSON field names exactly.
     */
    String ITEMS = "items";
    String COUNT = "count";
    String TITLE = "title";
    String URL = "url";
}
