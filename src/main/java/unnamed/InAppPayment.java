package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * Thin wrapper over PaymentLibrary; every call throws IllegalStateException if no library is held.
 */
public final class InAppPayment {
	
    /** The payment library */
    private PaymentLibrary payment = null;
	
    /**
     * Constructor
     *
     * @param midlet the MIDlet using the payment library, must not be null
     */
	
	public InAppPayment (MIDlet midlet){
		// A null MIDlet or any library startup failure is rethrown unchanged, checked or not.
		try {
			if (midlet == null) {
				throw new PaymentException("MIDlet passed as parameter cannot be null", 1);
			}
			// Nokia specific implementation
			payment = new PaymentLibrary(midlet);
		} catch (Throwable thrown) {
			// Written as a throw so the compiler sees the block end here; rethrow itself never
			// returns.
			throw rethrow(thrown);
		}
	}
	
    /**
     * Requests product information for the given product ids.
     * @param productId the product ids
     */
	
    public final void requestProducts(String[] productId) {
    	// Nokia specific implementation
    	if (payment != null) {
    		payment.requestProducts(productId);
    		return;
    	}
    	throw new IllegalStateException("Nokia In-App payment library not initialised");
    }	
    
    /**
     * Determines if the payments framework is available.
     *
     * @return true if payments are available to this device
     */
    public final boolean isAvailable() {
    	// Nokia specific implementation
    	if (payment != null) {
    		return payment.isAvailable();
    	}
    	throw new IllegalStateException("Nokia In-App payment library not initialised");
    }
	
    /**
     * This function is called when a sales transaction is initiated.
     * @param productId the product to purchase
     */
	
    public final void purchase(String productId) {
    	// Nokia specific implementation
    	if (payment != null) {
    		payment.purchase(productId);
    		return;
    	}
    	throw new IllegalStateException("Nokia In-App payment library not initialised");
    }
	
    /**
     * Sets an event listener to receive callbacks from any payments framework
     * events
     *
     * @param listener A PaymentListener instance which will receive callbacks, must not be null
     */
    public final void setListener(PaymentListener listener) {
    	try {
    		// A null listener raises PaymentException, which rethrow passes on unchanged.
    		if (listener == null) {
    			throw new PaymentException("listener parameter cannot be null", 1);
    		}
    		// Nokia specific implementation
    		if (payment != null) {
    			payment.setListener(listener);
    			return;
    		}
    		throw new IllegalStateException("Nokia In-App payment library not initialised");
    	} catch (Throwable thrown) {
    		throw rethrow(thrown);
    	}
    }
	
    /**
     * Restores the user's purchases.
     */
	
    public final void  restore() {
    	// Nokia specific implementation
    	if (payment != null) {
    		payment.restore();
    		return;
    	}
    	throw new IllegalStateException("Nokia In-App payment library not initialised");
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast erases to Throwable, so a checked exception escapes without being
        // declared.
        throw (T) thrown;
    }
}
