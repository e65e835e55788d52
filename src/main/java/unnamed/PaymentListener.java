package unnamed;

/**
 * The payment library's answers to requestProducts, purchase and restore.
 */
public interface PaymentListener {

    /** Product information: the ids the store knows, with their prices. */
    void productsReceived(String[] productIds, String[] prices);

    /** A purchase's outcome; paid is false when it failed. */
    void purchaseCompleted(String productId, boolean paid);

    /** The ids of the purchases found by restore. */
    void restoreCompleted(String[] productIds);
}
