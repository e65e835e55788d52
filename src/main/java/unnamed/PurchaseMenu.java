/*
 * Shows three coin packs as stacked rows and turns a key press or a tap on a row into a purchase
 * request through InAppPayment, with itself registered as that payment's listener. The answer
 * comes back later in purchaseCompleted, which credits GameBoard.coins, saves them and sets a
 * message that paint draws under the rows. productIds and packCoins are parallel arrays, so one
 * index picks both the id that is sent and the coins that are added.
 */
package unnamed;

import VelleVel.GameCanvas;
import VelleVel.Screen;

import javax.microedition.lcdui.Graphics;

/**
 * The shop: coin packs bought through InAppPayment. A completed purchase adds the pack's coins to
 * the balance and stores it; a failed one leaves the balance and says so.
 */
public final class PurchaseMenu implements PaymentListener {

    private static final String[] productIds = { "coins_500", "coins_1000", "coins_2500" };
    /**
     * Kept in productIds order: packCoins[i] is what a completed purchase of productIds[i] adds.
     */
    private static final int[] packCoins = { 500, 1000, 2500 };
    // Each pack is a row 2/3 of the screen wide and 40 high, the first at y 90, one every 50.
    private static final int rowX = Screen.width / 6;
    private static final int rowWidth = Screen.width * 2 / 3;
    private static final int rowY = 90;
    private static final int rowHeight = 40;
    private static final int rowStep = 50;
    private final InAppPayment payment;
    private int selected;
    private String message;

    public PurchaseMenu(final GameCanvas canvas) {
        payment = new InAppPayment(canvas.midlet);
        payment.setListener(this);
    }

    public final void reset() {
        // Puts the highlight back on the first pack and clears the last purchase message.
        selected = 0;
        message = null;
    }

    public final void paint(final Graphics g) {
        g.setColor(255, 255, 255);
        g.drawString("Buy coins", Screen.width / 2, rowY - 30, Graphics.TOP | Graphics.HCENTER);
        for (int i = 0; i < productIds.length; i++) {
            if (i == selected) {
                g.setColor(246, 234, 46);
            } else {
                g.setColor(255, 255, 255);
            }
            g.drawRect(rowX, rowY + i * rowStep, rowWidth, rowHeight);
            g.drawString(packCoins[i] + " coins", Screen.width / 2, rowY + i * rowStep + rowHeight / 4, Graphics.TOP | Graphics.HCENTER);
        }
        if (message != null) {
            g.setColor(255, 255, 255);
            // The message sits one row step below the last pack, at y 90 + 3 * 50 = 240.
            g.drawString(message, Screen.width / 2, rowY + productIds.length * rowStep, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public final void handleKeyPress(final int key) {
        if (key == -1) {
            // Adding the length before subtracting keeps the index from going negative: from 0 it
            // becomes (0 + 3 - 1) % 3 = 2, the last pack.
            selected = (selected + productIds.length - 1) % productIds.length;
        } else if (key == -2) {
            selected = (selected + 1) % productIds.length;
        } else if (key == -5) {
            payment.purchase(productIds[selected]);
        }
    }

    public final void handlePointer(final int x, final int y) {
        for (int i = 0; i < productIds.length; i++) {
            // Edges are excluded, so a tap on a row's border picks nothing; the second row takes y
            // 141 to 179 and x 41 to 199.
            if (x > rowX && x < rowX + rowWidth && y > rowY + i * rowStep && y < rowY + i * rowStep + rowHeight) {
                selected = i;
                payment.purchase(productIds[i]);
            }
        }
    }

    public final void productsReceived(final String[] ids, final String[] prices) {
    }

    public final void purchaseCompleted(final String productId, final boolean paid) {
        // A failed payment changes only the message.
        if (!paid) {
            message = "Purchase failed";
            return;
        }
        for (int i = 0; i < productIds.length; i++) {
            // The pack is found by matching its id: coins_1000 adds 1000, and saveCoins then
            // stores the new balance.
            if (productIds[i].equals(productId)) {
                GameBoard.coins += packCoins[i];
                GameBoard.saveCoins();
            }
        }
        message = "Purchase completed";
    }

    public final void restoreCompleted(final String[] ids) {
    }
}
