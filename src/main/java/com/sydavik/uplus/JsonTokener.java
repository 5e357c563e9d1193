package com.sydavik.uplus;

/** Reads JSON text into {@link JsonObject}, {@link JsonArrayNode}, strings, numbers and booleans. */
public class JsonTokener {
    private final String in;
    private int pos;

    public JsonTokener(String in) {
        // A null input reads as empty text, so nextValue throws JsonException.
        this.in = in == null ? "" : in;
    }

    /** The next value; JSON null gives {@link JsonObject#NULL_VALUE}. */
    public Object nextValue() throws JsonException {
        char c = nextClean();
        switch (c) {
            case '{':
                return readObject();
            case '[':
                return readArray();
            case '"':
            // Single-quoted strings are accepted too, and end at the matching quote.
            case '\'':
                return nextString(c);
            // nextClean skips every character up to space, NUL included, so 0 only means the input
            // has ended.
            case 0:
                throw new JsonException();
            default:
                // Steps back so readLiteral starts at the literal's first character.
                pos--;
                return readLiteral();
        }
    }

    private char nextClean() {
        while (pos < in.length()) {
            char c = in.charAt(pos++);
            // Every character at or below space counts as whitespace, control characters included.
            if (c > ' ') return c;
        }
        return 0;
    }

    private String nextString(char quote) throws JsonException {
        StringBuilder sb = new StringBuilder();
        while (pos < in.length()) {
            char c = in.charAt(pos++);
            if (c == quote) return sb.toString();
            if (c == '\\') {
                // A trailing backslash leaves the loop and ends in the unterminated-string error.
                if (pos >= in.length()) break;
                char e = in.charAt(pos++);
                switch (e) {
                    case 'u':
                        if (pos + 4 > in.length()) throw new JsonException();
                        try {
                            sb.append((char) Integer.parseInt(in.substring(pos, pos + 4), 16));
                        } catch (NumberFormatException ex) {
                            throw new JsonException();
                        }
                        pos += 4;
                        break;
                    case 't': sb.append('\t'); break;
                    case 'b': sb.append('\b'); break;
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 'f': sb.append('\f'); break;
                    // Unknown escapes keep the character, e.g. backslash then slash gives a slash.
                    default: sb.append(e);
                }
            } else {
                sb.append(c);
            }
        }
        throw new JsonException();
    }

    private Object readLiteral() throws JsonException {
        int start = pos;
        while (pos < in.length() && "{}[]:, \t\r\n\"".indexOf(in.charAt(pos)) < 0) pos++;
        String literal = in.substring(start, pos);
        if (literal.isEmpty()) throw new JsonException();
        if ("null".equals(literal)) return JsonObject.NULL_VALUE;
        if ("true".equals(literal)) return Boolean.TRUE;
        if ("false".equals(literal)) return Boolean.FALSE;
        try {
            if (literal.indexOf('.') < 0 && literal.indexOf('e') < 0 && literal.indexOf('E') < 0) {
                long l = Long.parseLong(literal);
                // Values that fit an int come back as Integer and larger ones as Long, e.g.
                // 3000000000 stays a Long.
                return l == (int) l ? (Object) (int) l : (Object) l;
            }
            return Double.valueOf(literal);
        } catch (NumberFormatException e) {
            // Text that is not a number, such as a bare word or an integer too large for a long,
            // comes back as a string.
            return literal;
        }
    }

    private JsonObject readObject() throws JsonException {
        JsonObject result = new JsonObject();
        char c = nextClean();
        if (c == '}') return result;
        pos--;
        while (true) {
            Object name = nextValue();
            if (!(name instanceof String)) throw new JsonException();
            if (nextClean() != ':') throw new JsonException();
            // A repeated name replaces the earlier value but keeps its first position in the map.
            result.map.put((String) name, nextValue());
            c = nextClean();
            if (c == '}') return result;
            // Pairs may be separated by a semicolon as well as a comma.
            if (c != ',' && c != ';') throw new JsonException();
        }
    }

    private JsonArrayNode readArray() throws JsonException {
        JsonArrayNode result = new JsonArrayNode();
        char c = nextClean();
        // An empty array returns at once; a trailing comma before ] throws, because ] reads as an
        // empty literal.
        if (c == ']') return result;
        pos--;
        while (true) {
            result.list.add(nextValue());
            c = nextClean();
            if (c == ']') return result;
            if (c != ',') throw new JsonException();
        }
    }
}
