/*
 * Extends BillingDataHolder with extra state carried alongside the billing data: an inmate, a
 * stamp package, a payment summary and a new-user flag. It only stores and returns references;
 * nothing here checks or combines them.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.billing.BillingDataHolder;
import com.calrilor.videoclient.domain.payment.PaymentSummary;

public class EmDataHolder extends BillingDataHolder {

    /**
     * Defaults to false until setNewUser(true) is called.
     */
    private boolean newUser;

    private PaymentSummary paymentSummary;

    private EmInmate inmate;

    private EmStampPackage stampPackage;

    public EmInmate getInmate() {
        return inmate;
    }

    public PaymentSummary getPaymentSummary() {
        return paymentSummary;
    }

    public EmStampPackage getStampPackage() {
        return stampPackage;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setInmate(EmInmate inmate) {
        this.inmate = inmate;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setPaymentSummary(PaymentSummary paymentSummary) {
        this.paymentSummary = paymentSummary;
    }

    public void setStampPackage(EmStampPackage stampPackage) {
        this.stampPackage = stampPackage;
    }
}
