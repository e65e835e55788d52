package unnamed;

/**
 * A payment call that cannot go ahead.
 */
public final class PaymentException extends Exception {

    public PaymentException(final String message, final int code) {
        super(message);
    }
}
