package com.sydavik.uplus;

/** JSON keys of a report list from the server. */
public interface AdKeys {
    String ITEMS = "items";
    String TITLE = "title";
    String URL = "url";
}
