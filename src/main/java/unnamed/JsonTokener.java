/*
 * Walks a string with a single index, handing JsonObject and JsonArray single characters,
 * characters past white space, and whole values. The index is the only state: next moves it
 * forward, even past the end, and back moves it one step so a parser can re-read a character it
 * peeked at. nextValue and nextString build on next, and errors carry the index at which they were
 * raised.
 */
package unnamed;

/**
 * Reads JSON text one character at a time for JsonArray and JsonObject.
 */
public final class JsonTokener {
    private final String source;
    private int index;

    public JsonTokener(final String source) {
        this.source = source;
        this.index = 0;
    }

    /**
     * The next character, or 0 past the end.
     */
    private char next() {
        // Returning 0 at the end lets callers treat the end as a stop character without a separate
        // check; the index still advances, and back undoes that step.
        final char c = this.index < this.source.length() ? this.source.charAt(this.index) : 0;
        ++this.index;
        return c;
    }

    public final void back() {
        if (this.index > 0) {
            --this.index;
        }
    }

    /**
     * The next character that is not white space, or 0 at the end.
     */
    public final char nextClean() {
        char c;
        do {
            c = this.next();
        } while (c != 0 && c <= ' ');
        return c;
    }

    /**
     * A quoted string, an array, an object, or an unquoted token: true, false, null, a number or
     * the text itself.
     */
    public final Object nextValue() throws JsonException {
        final char c = this.nextClean();
        if (c == '"' || c == '\'') {
            return this.nextString(c);
        }
        if (c == '[') {
            // Steps back so the array or object constructor reads its own opening bracket.
            this.back();
            return new JsonArray(this);
        }
        if (c == '{') {
            this.back();
            return new JsonObject(this);
        }
        final StringBuffer sb = new StringBuffer();
        char t = c;
        // An unquoted token runs until white space, the end (0 is not above space) or one of these
        // delimiters; the character that stopped it is put back for the caller.
        while (t > ' ' && ",:]}/\\\"[{;=#".indexOf(t) < 0) {
            sb.append(t);
            t = this.next();
        }
        this.back();
        final String s = sb.toString();
        if (s.length() == 0) {
            throw this.syntaxError("Missing value");
        }
        if (s.equals("true")) {
            return Boolean.TRUE;
        }
        if (s.equals("false")) {
            return Boolean.FALSE;
        }
        if (s.equals("null")) {
            return null;
        }
        // Long is tried first, then Double: 42 becomes a Long, 4.2 a Double, and abc falls through
        // to a plain string.
        try {
            return Long.valueOf(s);
        }
        catch (NumberFormatException ex) {
        }
        try {
            return Double.valueOf(s);
        }
        catch (NumberFormatException ex) {
            return s;
        }
    }

    private String nextString(final char quote) throws JsonException {
        final StringBuffer sb = new StringBuffer();
        while (true) {
            char c = this.next();
            // A string may not run past the end or across a line break.
            if (c == 0 || c == '\n' || c == '\r') {
                throw this.syntaxError("Unterminated string");
            }
            if (c == quote) {
                return sb.toString();
            }
            if (c == '\\') {
                c = this.next();
                switch (c) {
                    case 'b': sb.append('\b'); break;
                    case 't': sb.append('\t'); break;
                    case 'n': sb.append('\n'); break;
                    case 'f': sb.append('\f'); break;
                    case 'r': sb.append('\r'); break;
                    case 'u':
                        try {
                            sb.append((char) Integer.parseInt(this.source.substring(this.index, this.index + 4), 16));
                        }
                        catch (RuntimeException ex) {
                            throw this.syntaxError("Illegal escape");
                        }
                        this.index += 4;
                        break;
                    // Any other escaped character stands for itself, so \/ gives / and \" gives
                    // the quote.
                    default: sb.append(c);
                }
            }
            else {
                sb.append(c);
            }
        }
    }

    public final JsonException syntaxError(final String message) {
        // After a read, the index points just past the character that failed.
        return new JsonException(message + " at character " + this.index);
    }
}
