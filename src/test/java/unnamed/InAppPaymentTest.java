/*
 * Checks that each InAppPayment call reports to the registered listener before it returns, in call
 * order. The expected answers are no products, an unpaid purchase and no restored ids. It also
 * checks that a null MIDlet or a null listener is rejected with PaymentException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import VelleVel.ApplicationMidlet;

public class InAppPaymentTest {

    @Test
    public void callsReachTheListener() {
        final Vector<String> heard = new Vector<String>();
        final InAppPayment payment = new InAppPayment(new ApplicationMidlet());
        payment.setListener(new PaymentListener() {
            public void productsReceived(String[] ids, String[] prices) {
                heard.add("products " + ids.length);
            }

            public void purchaseCompleted(String id, boolean paid) {
                heard.add(id + " " + paid);
            }

            public void restoreCompleted(String[] ids) {
                heard.add("restored " + ids.length);
            }
        });
        assertTrue(payment.isAvailable());
        payment.requestProducts(new String[] { "coins_500" });
        payment.purchase("coins_500");
        payment.restore();
        // The three entries appear in call order right after the calls, so each result reached the
        // listener synchronously.
        assertEquals("[products 0, coins_500 false, restored 0]", heard.toString());
    }

    @Test
    public void nullMidletOrListenerRaisesPaymentException() {
        assertThrows(PaymentException.class, () -> new InAppPayment(null));
        final InAppPayment payment = new InAppPayment(new ApplicationMidlet());
        assertThrows(PaymentException.class, () -> payment.setListener(null));
    }
}
