package com.sydavik.uplus;

import java.util.ArrayList;
import java.util.List;

/** A JSON array as {@link JsonTokener} reads it. */
public class JsonArrayNode {
    public final List<Object> list = new ArrayList<>();

    /** Writes the values as a JSON array. */
    public void writeTo(JsonStringer stringer) throws JsonException {
        // The empty scope is pushed first. beforeValue switches it to NONEMPTY_ARRAY on the first
        // element, and close accepts either scope.
        stringer.open(JsonStringer.Scope.EMPTY_ARRAY, "[");
        for (Object value : list) {
            stringer.appendValue(value);
        }
        stringer.close(JsonStringer.Scope.EMPTY_ARRAY, JsonStringer.Scope.NONEMPTY_ARRAY, "]");
    }
}
