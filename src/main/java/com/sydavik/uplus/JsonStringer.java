package com.sydavik.uplus;

import java.util.ArrayList;
import java.util.List;

/** Writes JSON text; {@link JsonObject} and {@link JsonArrayNode} drive it. */
public class JsonStringer {
    /** Where the writer is inside the value being written. */
    public enum Scope {
        EMPTY_ARRAY, NONEMPTY_ARRAY, EMPTY_OBJECT, NONEMPTY_OBJECT, DANGLING_KEY
    }

    public final StringBuilder out = new StringBuilder();
    /**
     * Open scopes, innermost last; the stack is empty outside any container.
     */
    public final List<Scope> stack = new ArrayList<>();

    public JsonStringer open(Scope empty, String openBracket) throws JsonException {
        // A top-level container needs no separator; a nested one is placed like any other value.
        if (!stack.isEmpty()) beforeValue();
        stack.add(empty);
        out.append(openBracket);
        return this;
    }

    public JsonStringer close(Scope empty, Scope nonempty, String closeBracket) throws JsonException {
        Scope context = peek();
        // Either scope closes, so empty containers work; a key still waiting for its value makes
        // this throw.
        if (context != nonempty && context != empty) throw new JsonException();
        stack.remove(stack.size() - 1);
        out.append(closeBracket);
        return this;
    }

    public Scope peek() throws JsonException {
        if (stack.isEmpty()) throw new JsonException();
        return stack.get(stack.size() - 1);
    }

    /** Writes a value where the current scope expects one. */
    public JsonStringer appendValue(Object value) throws JsonException {
        if (value instanceof JsonObject) {
            ((JsonObject) value).writeTo(this);
            return this;
        }
        if (value instanceof JsonArrayNode) {
            ((JsonArrayNode) value).writeTo(this);
            return this;
        }
        beforeValue();
        if (value == null || value == JsonObject.NULL_VALUE || value instanceof Boolean) {
            // NULL_VALUE and Booleans print through toString, giving null, true or false.
            out.append(value == null ? "null" : value.toString());
        } else if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) throw new JsonException();
            // Whole numbers print without a fraction, e.g. 3.0 gives 3. Negative zero keeps its
            // sign and prints as -0.0.
            out.append(d == (long) d && !(value instanceof Double && value.equals(JsonObject.NEGATIVE_ZERO))
                    ? String.valueOf((long) d) : value.toString());
        } else {
            string(value.toString());
        }
        return this;
    }

    /** Writes a key or string value, quoted and escaped. */
    public JsonStringer appendString(String value) {
        string(value);
        return this;
    }

    private void string(String value) {
        out.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                case '\\':
                    out.append('\\').append(c);
                    break;
                case '\t':
                    out.append("\\t");
                    break;
                case '\b':
                    out.append("\\b");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\f':
                    out.append("\\f");
                    break;
                default:
                    if (c <= 0x1F) {
                        // Other control characters get a four-digit hex escape, e.g. 0x01 becomes
                        // a backslash, u and 0001.
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        out.append('"');
    }

    /** Adds the separator a new value needs in the current scope. */
    private void beforeValue() throws JsonException {
        // A top-level value needs no separator.
        if (stack.isEmpty()) return;
        Scope context = peek();
        if (context == Scope.NONEMPTY_ARRAY) {
            out.append(',');
        } else if (context == Scope.EMPTY_ARRAY) {
            stack.set(stack.size() - 1, Scope.NONEMPTY_ARRAY);
        } else if (context == Scope.DANGLING_KEY) {
            out.append(':');
            stack.set(stack.size() - 1, Scope.NONEMPTY_OBJECT);
        } else {
            // A value directly inside an object with no key pending is rejected.
            throw new JsonException();
        }
    }

    @Override
    public String toString() {
        // Null rather than an empty string when nothing was written.
        return out.length() == 0 ? null : out.toString();
    }
}
