/*
 * Holds the full record of one transaction: call data (date, time, type, minutes), site and inmate
 * name, payment references, and a set of cost figures. Several figures appear twice, once as a
 * double and once as a display string, for example actualCost with displayActualCost, subTotal
 * with displaySubTotal and transactionFee with displayTransactionFee. The class computes none of
 * these values. It also enforces no relation between them, such as subtotal plus tax equalling the
 * total. VVTransactionDetailsResponse wraps one instance of this class as its result.
 */
package com.calrilor.videoclient.domain.svv;

import java.io.Serializable;

public final class VVTransactionDetails implements Serializable {

    private double actualCost;
    /**
     * This is a long here, unlike the String appointmentId in VVTransaction, and an unset value
     * reads 0.
     */
    private long appointmentId;
    /**
     * callDate and callTime are separate unparsed strings, so combining them into one point in
     * time is left to whoever reads them.
     */
    private String callDate;
    private String callTime;
    private String callType;
    private String checkNumber;
    /**
     * creditsUsed is a double kept beside its displayCreditsUsed text, and the two are set
     * independently.
     */
    private double creditsUsed;
    private String displayActualCost;
    /**
     * displayAmount, displayBaseCost and displayDiscountAmount have no numeric counterpart in this
     * class, so those figures exist only as text.
     */
    private String displayAmount;
    private String displayBaseCost;
    private String displayCreditsUsed;
    private String displayDiscountAmount;
    private String displaySubTotal;
    private String displayTax;
    private String displayTotalAmount;
    private String displayTransactionFee;
    private String inmateName;
    /**
     * Minutes are held as a whole-number int, and an unset value reads 0.
     */
    private int minutes;
    private String paymentType;
    private String reference;
    private String siteId;
    private String siteName;
    private double subTotal;
    /**
     * tax and taxAmount are two independent doubles, so setting one leaves the other unchanged and
     * a reader must know which one the source fills.
     */
    private double tax;
    private double taxAmount;
    private double totalAmount;
    private String transDate;
    private String transType;
    private String transactionDesc;
    private double transactionFee;
    private String transactionId;
    /**
     * This capitalised field is separate from transType, and its accessors use the name
     * transactionType, so the two type fields are set and read independently.
     */
    private String TransactionType;

    public final double getActualCost() {
        return this.actualCost;
    }

    public final long getAppointmentId() {
        return this.appointmentId;
    }

    public final String getCallDate() {
        return this.callDate;
    }

    public final String getCallTime() {
        return this.callTime;
    }

    public final String getCallType() {
        return this.callType;
    }

    public final String getCheckNumber() {
        return this.checkNumber;
    }

    public final double getCreditsUsed() {
        return this.creditsUsed;
    }

    public final String getDisplayActualCost() {
        return this.displayActualCost;
    }

    public final String getDisplayAmount() {
        return this.displayAmount;
    }

    public final String getDisplayBaseCost() {
        return this.displayBaseCost;
    }

    public final String getDisplayCreditsUsed() {
        return this.displayCreditsUsed;
    }

    public final String getDisplayDiscountAmount() {
        return this.displayDiscountAmount;
    }

    public final String getDisplaySubTotal() {
        return this.displaySubTotal;
    }

    public final String getDisplayTax() {
        return this.displayTax;
    }

    public final String getDisplayTotalAmount() {
        return this.displayTotalAmount;
    }

    public final String getDisplayTransactionFee() {
        return this.displayTransactionFee;
    }

    public final String getInmateName() {
        return this.inmateName;
    }

    public final int getMinutes() {
        return this.minutes;
    }

    public final String getPaymentType() {
        return this.paymentType;
    }

    public final String getReference() {
        return this.reference;
    }

    public final String getSiteId() {
        return this.siteId;
    }

    public final String getSiteName() {
        return this.siteName;
    }

    public final double getSubTotal() {
        return this.subTotal;
    }

    public final double getTax() {
        return this.tax;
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

    public final double getTransactionFee() {
        return this.transactionFee;
    }

    public final String getTransactionId() {
        return this.transactionId;
    }

    /**
     * Returns the capitalised TransactionType field, not transType.
     */
    public final String getTransactionType() {
        return this.TransactionType;
    }

    public final void setActualCost(double actualCost) {
        this.actualCost = actualCost;
    }

    public final void setAppointmentId(long appointmentId) {
        this.appointmentId = appointmentId;
    }

    public final void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    public final void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public final void setCallType(String callType) {
        this.callType = callType;
    }

    public final void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public final void setCreditsUsed(double creditsUsed) {
        this.creditsUsed = creditsUsed;
    }

    public final void setDisplayActualCost(String displayActualCost) {
        this.displayActualCost = displayActualCost;
    }

    public final void setDisplayAmount(String displayAmount) {
        this.displayAmount = displayAmount;
    }

    public final void setDisplayBaseCost(String displayBaseCost) {
        this.displayBaseCost = displayBaseCost;
    }

    public final void setDisplayCreditsUsed(String displayCreditsUsed) {
        this.displayCreditsUsed = displayCreditsUsed;
    }

    public final void setDisplayDiscountAmount(String displayDiscountAmount) {
        this.displayDiscountAmount = displayDiscountAmount;
    }

    public final void setDisplaySubTotal(String displaySubTotal) {
        this.displaySubTotal = displaySubTotal;
    }

    public final void setDisplayTax(String displayTax) {
        this.displayTax = displayTax;
    }

    public final void setDisplayTotalAmount(String displayTotalAmount) {
        this.displayTotalAmount = displayTotalAmount;
    }

    public final void setDisplayTransactionFee(String displayTransactionFee) {
        this.displayTransactionFee = displayTransactionFee;
    }

    public final void setInmateName(String inmateName) {
        this.inmateName = inmateName;
    }

    public final void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public final void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public final void setReference(String reference) {
        this.reference = reference;
    }

    public final void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public final void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public final void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public final void setTax(double tax) {
        this.tax = tax;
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

    public final void setTransactionFee(double transactionFee) {
        this.transactionFee = transactionFee;
    }

    public final void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Writes only the capitalised field, so transType keeps its own value.
     */
    public final void setTransactionType(String transactionType) {
        this.TransactionType = transactionType;
    }
}
