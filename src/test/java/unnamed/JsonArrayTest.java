/*
 * Parses array text through JsonTokener and compares JsonArray's compact printed form, including
 * nested values, escapes and comma edge cases.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JsonArrayTest {

    private static String parse(final String text) throws JsonException {
        return new JsonArray(new JsonTokener(text)).toString();
    }

    @Test
    public void parsesAndPrintsBack() throws JsonException {
        assertEquals("[1,\"a\\\"b\",[true,null],{\"k\":2}]", parse("[1, \"a\\\"b\", [true, null], {\"k\": 2}]"));
        // An empty slot before a comma reads as null, while a trailing comma adds nothing.
        assertEquals("[null,1]", parse("[,1]"));
        assertEquals("[1]", parse("[1,]"));
        assertEquals("[]", parse("[ ]"));
    }

    @Test
    public void badSeparatorRaises() {
        // A value followed by neither ',' nor ']' raises JsonException with this message prefix.
        final JsonException ex = assertThrows(JsonException.class, () -> parse("[1 2]"));
        assertTrue(ex.getMessage().startsWith("Expected a ',' or ']'"));
    }
}
