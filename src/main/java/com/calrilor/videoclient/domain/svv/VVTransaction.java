/*
 * Holds one transaction entry as mutable properties, and VVTransactionsResponse carries a list of
 * these. Amounts appear both as doubles (taxAmount, totalAmount) and as a preformatted
 * displayTotalAmount string, and nothing here keeps the two in step. Identifiers and dates are
 * strings that are stored without any parsing.
 */
package com.calrilor.videoclient.domain.svv;

import java.io.Serializable;

public final class VVTransaction implements Serializable {

    /**
     * appointmentId is a String here, while VVTransactionDetails stores its appointmentId as a
     * long, so moving a value between the two needs a conversion.
     */
    private String appointmentId;
    private String checkNumber;
    /**
     * This is text meant for display, set on its own and never derived from totalAmount in this
     * class.
     */
    private String displayTotalAmount;
    private String paymentType;
    private String reference;
    /**
     * The amounts are primitive doubles, so an unset amount reads 0.0 and cannot be told apart
     * from a real zero.
     */
    private double taxAmount;
    private double totalAmount;
    private String transDate;
    private String transType;
    private String transactionDesc;
    private String transactionId;

    public final String getAppointmentId() {
        return this.appointmentId;
    }

    public final String getCheckNumber() {
        return this.checkNumber;
    }

    public final String getDisplayTotalAmount() {
        return this.displayTotalAmount;
    }

    public final String getPaymentType() {
        return this.paymentType;
    }

    public final String getReference() {
        return this.reference;
    }

    public final double getTaxAmount() {
        return this.taxAmount;
    }

    public final double getTotalAmount() {
        return this.totalAmount;
    }

    public final String getTransDate() {
        return this.transDate;
    }

    public final String getTransType() {
        return this.transType;
    }

    public final String getTransactionDesc() {
        return this.transactionDesc;
    }

    public final String getTransactionId() {
        return this.transactionId;
    }

    public final void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public final void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public final void setDisplayTotalAmount(String displayTotalAmount) {
        this.displayTotalAmount = displayTotalAmount;
    }

    public final void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public final void setReference(String reference) {
        this.reference = reference;
    }

    public final void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public final void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public final void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public final void setTransType(String transType) {
        this.transType = transType;
    }

    public final void setTransactionDesc(String transactionDesc) {
        this.transactionDesc = transactionDesc;
    }

    public final void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
