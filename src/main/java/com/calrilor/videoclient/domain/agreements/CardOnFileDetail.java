/*
 * Serializable bean describing one card-on-file record: agreement and billing dates, facility
 * name, payment source, pricing description, rate, reference id, state and verbiage reference
 * code. Values are stored and returned unchanged through final accessors.
 */
package com.calrilor.videoclient.domain.agreements;

import java.io.Serializable;

public final class CardOnFileDetail implements Serializable {
    /**
     * Dates are plain strings; no format is enforced or parsed here.
     */
    private String agreementDt;

    private String billingDate;

    private String facilityName;

    /**
     * Typed as the PaymentSource enum, whereas SaveAgreementRequest holds the payment source as a
     * String, so moving a value between them needs name() or valueOf().
     */
    private PaymentSource paymentSource;

    private String pricingDescription;

    /**
     * Boxed Double, so null can mean no rate was supplied; unboxing a null rate into a double
     * throws NullPointerException.
     */
    private Double rate;

    private String referenceId;

    private String state;

    private String verbiageReferenceCode;

    public final String getAgreementDt() {
        return agreementDt;
    }

    public final String getBillingDate() {
        return billingDate;
    }

    public final String getFacilityName() {
        return facilityName;
    }

    public final PaymentSource getPaymentSource() {
        return paymentSource;
    }

    public final String getPricingDescription() {
        return pricingDescription;
    }

    public final Double getRate() {
        return rate;
    }

    public final String getReferenceId() {
        return referenceId;
    }

    public final String getState() {
        return state;
    }

    public final String getVerbiageReferenceCode() {
        return verbiageReferenceCode;
    }

    public final void setAgreementDt(String value) {
        agreementDt = value;
    }

    public final void setBillingDate(String value) {
        billingDate = value;
    }

    public final void setFacilityName(String value) {
        facilityName = value;
    }

    public final void setPaymentSource(PaymentSource value) {
        paymentSource = value;
    }

    public final void setPricingDescription(String value) {
        pricingDescription = value;
    }

    public final void setRate(Double value) {
        rate = value;
    }

    public final void setReferenceId(String value) {
        referenceId = value;
    }

    public final void setState(String value) {
        state = value;
    }

    public final void setVerbiageReferenceCode(String value) {
        verbiageReferenceCode = value;
    }
}
