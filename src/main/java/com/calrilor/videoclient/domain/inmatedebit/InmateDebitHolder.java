/*
 * Mutable state for an inmate-debit deposit, built on FindInmateHolder: the card as entered, the
 * deposit amount, sales tax, total charges, the fee limits and a transaction id. The class and its
 * accessors are not final, so subclasses may override them. Nothing here derives one amount from
 * another: totalCharges is not computed from depositAmount and salesTax, so the code that sets
 * them has to keep them in step.
 */
package com.calrilor.videoclient.domain.inmatedebit;

import com.calrilor.videoclient.domain.findinmate.FindInmateHolder;
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMax;

public class InmateDebitHolder extends FindInmateHolder {
    /**
     * All card fields are Strings kept as entered, with the expiry month and year held as two
     * separate values.
     */
    private String creditCardCvv;
    private String creditCardExpirationMonth;
    private String creditCardExpirationYear;
    private String creditCardNumber;
    /**
     * Primitive double that starts at 0.0, so an unset amount can't be told apart from a zero one;
     * as binary floating point it holds a value such as 0.1 only approximately.
     */
    private double depositAmount;
    /**
     * Held by reference and not copied, so later changes to that PaymentFeeMinMax show through
     * here.
     */
    private PaymentFeeMinMax paymentMinMax;
    private double salesTax;
    private double totalCharges;
    private String transactionId;

    public String getCreditCardCvv() {
        return this.creditCardCvv;
    }

    public String getCreditCardExpirationMonth() {
        return this.creditCardExpirationMonth;
    }

    public String getCreditCardExpirationYear() {
        return this.creditCardExpirationYear;
    }

    public String getCreditCardNumber() {
        return this.creditCardNumber;
    }

    public double getDepositAmount() {
        return this.depositAmount;
    }

    public PaymentFeeMinMax getPaymentMinMax() {
        return this.paymentMinMax;
    }

    public double getSalesTax() {
        return this.salesTax;
    }

    public double getTotalCharges() {
        return this.totalCharges;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public void setCreditCardCvv(String creditCardCvv) {
        this.creditCardCvv = creditCardCvv;
    }

    public void setCreditCardExpirationMonth(String creditCardExpirationMonth) {
        this.creditCardExpirationMonth = creditCardExpirationMonth;
    }

    public void setCreditCardExpirationYear(String creditCardExpirationYear) {
        this.creditCardExpirationYear = creditCardExpirationYear;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public void setDepositAmount(double depositAmount) {
        this.depositAmount = depositAmount;
    }

    public void setPaymentMinMax(PaymentFeeMinMax paymentMinMax) {
        this.paymentMinMax = paymentMinMax;
    }

    public void setSalesTax(double salesTax) {
        this.salesTax = salesTax;
    }

    public void setTotalCharges(double totalCharges) {
        this.totalCharges = totalCharges;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
