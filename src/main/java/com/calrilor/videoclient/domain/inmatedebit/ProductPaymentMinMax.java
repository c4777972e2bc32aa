/*
 * Serializable value object for one payment option's limits and fee. It pairs numeric minimum,
 * maximum and fee amounts with preformatted display strings for the limits, and adds ids for
 * account type, application type and payment type, a fee site id, a card provider name and a
 * service message. It has no logic: each field is read and written only through its matching
 * getter and setter, and ProductPaymentMinMaxResponse returns lists of these objects.
 */
package com.calrilor.videoclient.domain.inmatedebit;

import java.io.Serializable;

public class ProductPaymentMinMax implements Serializable {

    /**
     * Int ids default to 0 when never set, so 0 cannot be told apart from an id that was really 0.
     */
    private int accountTypeId;
    private int applicationTypeId;
    private String cardProviderName;
    /**
     * The display strings are stored on their own and are not derived from the double amounts
     * here, so the two can disagree if they are set separately.
     */
    private String displayMaxPaymentAmt;
    private String displayMinPaymentAmt;
    /**
     * Amounts are binary doubles, so a value such as 0.1 is not held exactly; they default to 0.0
     * when never set.
     */
    private double feeAmt;
    private String feeSiteId;
    private double maxPaymentAmt;
    private double minPaymentAmt;
    private int paymentTypeId;
    /**
     * Free text stored as given; null when never set.
     */
    private String serviceMessage;

    public int getAccountTypeId() {
        return accountTypeId;
    }

    public int getApplicationTypeId() {
        return applicationTypeId;
    }

    public String getCardProviderName() {
        return cardProviderName;
    }

    public String getDisplayMaxPaymentAmt() {
        return displayMaxPaymentAmt;
    }

    public String getDisplayMinPaymentAmt() {
        return displayMinPaymentAmt;
    }

    public double getFeeAmt() {
        return feeAmt;
    }

    public String getFeeSiteId() {
        return feeSiteId;
    }

    public double getMaxPaymentAmt() {
        return maxPaymentAmt;
    }

    public double getMinPaymentAmt() {
        return minPaymentAmt;
    }

    public int getPaymentTypeId() {
        return paymentTypeId;
    }

    public String getServiceMessage() {
        return serviceMessage;
    }

    public void setAccountTypeId(int accountTypeId) {
        this.accountTypeId = accountTypeId;
    }

    public void setApplicationTypeId(int applicationTypeId) {
        this.applicationTypeId = applicationTypeId;
    }

    public void setCardProviderName(String cardProviderName) {
        this.cardProviderName = cardProviderName;
    }

    public void setDisplayMaxPaymentAmt(String displayMaxPaymentAmt) {
        this.displayMaxPaymentAmt = displayMaxPaymentAmt;
    }

    public void setDisplayMinPaymentAmt(String displayMinPaymentAmt) {
        this.displayMinPaymentAmt = displayMinPaymentAmt;
    }

    public void setFeeAmt(double feeAmt) {
        this.feeAmt = feeAmt;
    }

    public void setFeeSiteId(String feeSiteId) {
        this.feeSiteId = feeSiteId;
    }

    public void setMaxPaymentAmt(double maxPaymentAmt) {
        this.maxPaymentAmt = maxPaymentAmt;
    }

    public void setMinPaymentAmt(double minPaymentAmt) {
        this.minPaymentAmt = minPaymentAmt;
    }

    public void setPaymentTypeId(int paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public void setServiceMessage(String serviceMessage) {
        this.serviceMessage = serviceMessage;
    }

}
