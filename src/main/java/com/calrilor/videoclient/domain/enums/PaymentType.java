/*
 * Card brands tied to integer codes; the static getPaymentType maps a code back to a brand, so 2
 * gives VISA and 3 gives null.
 */
package com.calrilor.videoclient.domain.enums;

public enum PaymentType {
    MASTERCARD(1),
    VISA(2);
    
    private int type;

    public int getPaymentType() {
        return this.type;
    }

    public static PaymentType getPaymentType(int value) {
        for (PaymentType paymentType : values()) {
            if (paymentType.getPaymentType() == value) {
                return paymentType;
            }
        }
        return null;
    }

    private PaymentType(int value) {
        this.type =  value;
    }
}
