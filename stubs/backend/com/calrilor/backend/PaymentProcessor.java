package com.calrilor.backend;

import java.util.UUID;

/**
 * Stand-in for the card processor behind the company's payment endpoints (pay/* on so_pci_url).
 * The backend asks it about every card payment. By default every card is declined; only a test
 * may set a processor that approves, with {@link BackendServer#setPaymentProcessor}, e.g.
 * {@code server.setPaymentProcessor(payment -> PaymentProcessor.Decision.approve());}
 */
public interface PaymentProcessor {

    /** The default: declines every payment. */
    PaymentProcessor DECLINE = payment -> Decision.decline("Your card was declined.");

    Decision charge(Payment payment);

    /**
     * What is being paid: who, for which product account, with which card, how much.
     */
    class Payment {
        public long contactId;
        public String product;
        public String accountId;
        public String cardNumber;
        public double amount;
    }

    /**
     * The processor's answer; an approved payment carries a transaction id.
     */
    class Decision {
        public final boolean approved;
        public final String transactionId;
        public final String message;

        private Decision(boolean approved, String transactionId, String message) {
            this.approved = approved;
            this.transactionId = transactionId;
            this.message = message;
        }

        public static Decision approve() {
            return new Decision(true, UUID.randomUUID().toString(), null);
        }

        public static Decision decline(String message) {
            return new Decision(false, null, message);
        }
    }
}
