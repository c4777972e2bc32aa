/*
 * Carries the inputs for a tax lookup as a BaseRequest subtype: the caller, the phone, the service
 * group, the site, the zip code and the amounts to tax. Fields are set one by one and returned
 * unchanged, and no setter checks or converts its input.
 */
package com.calrilor.videoclient.domain.callsubscription;

import com.calrilor.videoclient.domain.BaseRequest;

/**
 * This class is the capture of the cs get tax request.
 */
public final class CsGetTaxRequest extends BaseRequest {

    private String accountId;
    /**
     * Primitive doubles, so amount and feeAmount read 0.0 if never set, which cannot be told apart
     * from a real zero.
     */
    private double amount;
    private String dialCode;
    private double feeAmount;
    private String isoCountryCode;
    private String phoneNumber;
    private String serviceGroupCode;
    /**
     * Plain String that may stay null; CsDataHolder.getSiteId returns a String of the same type,
     * taken from the subscription or else from the plan.
     */
    private String siteId;
    /**
     * Kept as a String, so values with leading zeros or letters pass through unchanged.
     */
    private String zipCode;

    public final String getAccountId() {
        return this.accountId;
    }

    public final double getAmount() {
        return this.amount;
    }

    public final String getDialCode() {
        return this.dialCode;
    }

    public final double getFeeAmount() {
        return this.feeAmount;
    }

    public final String getIsoCountryCode() {
        return this.isoCountryCode;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getServiceGroupCode() {
        return this.serviceGroupCode;
    }

    public final String getSiteId() {
        return this.siteId;
    }

    public final String getZipCode() {
        return this.zipCode;
    }

    public final void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public final void setAmount(double amount) {
        this.amount = amount;
    }

    public final void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public final void setFeeAmount(double feeAmount) {
        this.feeAmount = feeAmount;
    }

    public final void setIsoCountryCode(String isoCountryCode) {
        this.isoCountryCode = isoCountryCode;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final void setServiceGroupCode(String serviceGroupCode) {
        this.serviceGroupCode = serviceGroupCode;
    }

    public final void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public final void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
