/*
 * Holds JSON object members in insertion order and writes them out through JsonStringer. Values go
 * in through put, putInt and putLong and come back through getters that convert types and fall
 * back to defaults; the tokener constructor takes over the member map of a parsed object. writeTo
 * works the stringer's scope stack directly: it opens an object, writes a comma before each member
 * after the first, then appends the name and value.
 */
package com.sydavik.uplus;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A dependency-free model object for serializing JSON values.
 */
public class JsonObject {

    /**
     * A LinkedHashMap, so members are written in the order they were first put.
     */
    public final LinkedHashMap<String, Object> map;

    public static final Double NEGATIVE_ZERO = -0d;

    public JsonObject(){
        map = new LinkedHashMap<>();
    }

    /**
     * Reads one value; anything but an object, null included, is rejected. The parsed object's map
     * becomes this object's map by reference.
     */
    public JsonObject(JsonTokener tokener) throws JsonException {
        Object value = tokener.nextValue();
        if (value instanceof JsonObject) {
            this.map = ((JsonObject) value).map;
        } else if (value == null) {
            throw new JsonException();
        } else {
            throw new JsonException();
        }
    }

    /**
     * An Integer is returned as is and other numbers are truncated; a string is parsed as a double
     * and truncated, so "3.9" gives 3, while "abc", other types or a missing key give
     * defaultValue.
     */
    public int getInt(String key, int defaultValue){
        Object value = map.get(key);
        Integer ret = null;
        if(value instanceof Integer){
            ret = (Integer) value;
        }else if(value instanceof Number){
            ret = ((Number)value).intValue();
        }else if(value instanceof String){
            try{
                double dret = Double.parseDouble((String)value);
                ret = (int)dret;
            }catch (NumberFormatException ignored){

            }
        }

        return (ret != null) ? ret.intValue() : defaultValue;
    }

    /**
     * A missing key or null value gives the empty string; other values go through String.valueOf,
     * so 5 gives "5".
     */
    public String getString(String key){
        Object value = map.get(key);
        String ret = null;
        if(value instanceof String){
            ret = (String)value;
        }else if(value != null){
            ret = String.valueOf(value);
        }

        return ret == null ? "" : ret;
    }

    public JsonObject put(String key, Object value) throws JsonException {
        // A null value removes the key rather than storing it, and the key is not checked on this
        // path.
        if(value == null){
            map.remove(key);
        }else {
            if (value instanceof Number) {
                double doubleValue = ((Number) value).doubleValue();
                // Infinite and NaN values are rejected because JSON has no way to write them.
                if (Double.isInfinite(doubleValue) || Double.isNaN(doubleValue)) {
                    throw new JsonException();
                }
            }
            map.put(checkKey(key), value);
        }
        return this;
    }

    /**
     * Sentinel for a JSON null value; also equals a plain null.
     */
    public static final Object NULL_VALUE = new Object() {
        @Override public boolean equals(Object o) {
            return o == this || o == null;
        }
        @Override public String toString() {
            return "null";
        }
    };

    public JsonObject putLong(String key, long value) throws JsonException {
        map.put(checkKey(key), value);
        return this;
    }

    public JsonObject putInt(String key, int value) throws JsonException {
        map.put(checkKey(key), value);
        return this;
    }

    /**
     * Throws JsonException if {@code key} is null.
     */
    public String checkKey(String key) throws JsonException {
        if (key == null) {
            throw new JsonException();
        }
        return key;
    }

    public void writeTo(JsonStringer stringer) throws JsonException {
        stringer.open(JsonStringer.Scope.EMPTY_OBJECT, "{");
        Iterator<Map.Entry<String, Object>> i = this.map.entrySet().iterator();
        for ( ;i.hasNext(); ) {
            Map.Entry<String, Object> entry = i.next();
            String name = entry.getKey();
            if (name == null) {
                throw new JsonException();
            }
            JsonStringer.Scope context = stringer.peek();
            // A comma goes in only when the scope shows a member already written; any scope other
            // than an empty or nonempty object is an error.
            if (context == JsonStringer.Scope.NONEMPTY_OBJECT) {
                stringer.out.append(',');
            } else if (context != JsonStringer.Scope.EMPTY_OBJECT) {
                throw new JsonException();
            }
            stringer.stack.set(stringer.stack.size() - 1, JsonStringer.Scope.DANGLING_KEY);
            stringer.appendString(name);
            stringer.appendValue(entry.getValue());
        }
        // close accepts both the empty and the nonempty scope, so an object with no members closes
        // too.
        stringer.close(JsonStringer.Scope.EMPTY_OBJECT, JsonStringer.Scope.NONEMPTY_OBJECT, "}");
    }

    /**
     * Encodes this object as a compact JSON string, or returns null if encoding fails.
     */
    @Override public String toString() {
        String result = null;
        try {
            JsonStringer stringer = new JsonStringer();
            writeTo(stringer);
            result = stringer.toString();
        } catch (JsonException ignored) {
        }
        return result;
    }
}
