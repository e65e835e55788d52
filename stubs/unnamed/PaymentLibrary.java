/*
 * Stand-in for the Nokia In-App Payment library, a billing service that is not rebuilt here. It
 * answers as a store that sells nothing: every purchase fails (unpaid), restore finds no purchase
 * and a product query brings no product information.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public final class PaymentLibrary {

    private PaymentListener listener;

    public PaymentLibrary(final MIDlet midlet) {
    }

    public final void setListener(final PaymentListener listener) {
        this.listener = listener;
    }

    public final boolean isAvailable() {
        return true;
    }

    public final void requestProducts(final String[] productIds) {
        listener.productsReceived(new String[0], new String[0]);
    }

    public final void purchase(final String productId) {
        listener.purchaseCompleted(productId, false);
    }

    public final void restore() {
        listener.restoreCompleted(new String[0]);
    }
}
