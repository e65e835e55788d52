/*
 * Holds a JSON array in a Vector, built by reading elements from a JsonTokener and written back
 * out as compact JSON text.
 */
package unnamed;

import java.util.Vector;

public final class JsonArray {
    private Vector elements;
    
    public JsonArray() {
        this.elements = new Vector();
    }
    
    public JsonArray(final JsonTokener jsonTokener) throws JsonException {
        this();
        // Skips the opening character without checking it; an immediate ']' leaves the array
        // empty.
        jsonTokener.nextClean();
        if (jsonTokener.nextClean() == ']') {
            return;
        }
        jsonTokener.back();
        while (true) {
            // A comma where a value should be stands for a missing element, so [,1] holds null,
            // then 1.
            if (jsonTokener.nextClean() == ',') {
                jsonTokener.back();
                this.elements.addElement(null);
            }
            else {
                jsonTokener.back();
                this.elements.addElement(jsonTokener.nextValue());
            }
            switch (jsonTokener.nextClean()) {
                default: {
                    throw jsonTokener.syntaxError("Expected a ',' or ']'");
                }
                case ',':
                // Either ',' or ';' separates elements. A separator followed by ']' ends the array
                // without adding a null, so [1,] holds just 1.
                case ';': {
                    if (jsonTokener.nextClean() == ']') {
                        return;
                    }
                    jsonTokener.back();
                    break;
                }
                case ']': {
                    return;
                }
            }
        }
    }
    
    private String join(final String s) throws JsonException {
        final int size = this.elements.size();
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; ++i) {
            if (i > 0) {
                sb.append(s);
            }
            sb.append(JsonObject.valueToString(this.elements.elementAt(i)));
        }
        return sb.toString();
    }
    
    public final String toString() {
        try {
            final StringBuffer sb = new StringBuffer();
            sb.append('[').append(this.join(",")).append(']');
            return sb.toString();
        }
        catch (Exception ex) {
            return null;
        }
    }
}
