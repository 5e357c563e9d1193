package com.sydavik.uplus;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Reads a JSON array of strings. */
public final class JsonStringListParser {
    /** The strings of the array, skipping empty ones; null for a null array. */
    public static List<String> parse(JSONArray array) {
        if (array == null) return null;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Non-string entries come back as their text, and an empty string is dropped like a
            // missing entry.
            String s = array.optString(i, null);
            if (s != null && s.length() > 0) list.add(s);
        }
        return list;
    }
}
