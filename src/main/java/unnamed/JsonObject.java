/*
 * Parses one JSON object from a JsonTokener into two parallel vectors, where names at index i
 * belongs to values at index i, and writes it back out as text. Parsing consumes the tokener up to
 * and including the closing brace, so the caller's tokener is left just past the object. A
 * repeated name is kept as a second entry rather than replacing the first.
 */
package unnamed;

import java.util.Vector;

/**
 * Minimal JSON object holding its names and values in the order read.
 */
public final class JsonObject {
    private Vector names;
    private Vector values;

    public JsonObject(final JsonTokener jsonTokener) throws JsonException {
        this.names = new Vector();
        this.values = new Vector();
        if (jsonTokener.nextClean() != '{') {
            throw jsonTokener.syntaxError("A JSON object must begin with '{'");
        }
        if (jsonTokener.nextClean() == '}') {
            return;
        }
        // Puts back the character that was not '}' so that nextValue reads the first key whole.
        jsonTokener.back();
        while (true) {
            // A key is any value turned into text, so an unquoted key 12 is read as the Long 12
            // and stored as "12".
            this.names.addElement(jsonTokener.nextValue().toString());
            if (jsonTokener.nextClean() != ':') {
                throw jsonTokener.syntaxError("Expected a ':' after a key");
            }
            this.values.addElement(jsonTokener.nextValue());
            switch (jsonTokener.nextClean()) {
                case ',':
                // A semicolon separates pairs just as a comma does, and a separator followed
                // directly by '}' ends the object, so {"a":1,} parses as one pair.
                case ';':
                    if (jsonTokener.nextClean() == '}') {
                        return;
                    }
                    jsonTokener.back();
                    break;
                case '}':
                    return;
                default:
                    throw jsonTokener.syntaxError("Expected a ',' or '}'");
            }
        }
    }

    public final String toString() {
        final StringBuffer sb = new StringBuffer("{");
        for (int i = 0; i < this.names.size(); ++i) {
            if (i > 0) {
                sb.append(',');
            }
            // Names also go through valueToString, so they come out quoted and escaped in the same
            // way as string values.
            sb.append(valueToString(this.names.elementAt(i))).append(':').append(valueToString(this.values.elementAt(i)));
        }
        return sb.append('}').toString();
    }

    /**
     * null prints null, a string prints quoted, anything else prints as itself.
     */
    public static String valueToString(final Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return quote((String) value);
        }
        return value.toString();
    }

    private static String quote(final String s) {
        final StringBuffer sb = new StringBuffer("\"");
        for (int i = 0; i < s.length(); ++i) {
            final char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\b': sb.append("\\b"); break;
                case '\t': sb.append("\\t"); break;
                case '\n': sb.append("\\n"); break;
                case '\f': sb.append("\\f"); break;
                case '\r': sb.append("\\r"); break;
                default:
                    if (c < ' ') {
                        final String hex = Integer.toHexString(c);
                        sb.append("\\u").append("0000".substring(hex.length())).append(hex);
                    }
                    else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }
}
