package unnamed;

/**
 * Text that is not the JSON the parser expects.
 */
public final class JsonException extends Exception {

    public JsonException(final String message) {
        super(message);
    }
}
