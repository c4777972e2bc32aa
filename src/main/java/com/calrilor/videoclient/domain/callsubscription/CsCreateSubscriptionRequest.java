/*
 * Carries the inputs for creating a subscription as a BaseRequest subtype: the caller, the phone,
 * the facility, the chosen rate and the payment details are set field by field and read back
 * through plain getters. No setter checks or converts its value, so each getter returns exactly
 * what was last set. Several fields share names with fields of CsSubscription and
 * CsSubscriptionPlan.RateStruct, but some of their types differ, so values moved between these
 * classes need converting.
 */
package com.calrilor.videoclient.domain.callsubscription;

import com.calrilor.videoclient.domain.BaseRequest;

/**
 * This class is the capture of the cs create subscription request.
 */
public final class CsCreateSubscriptionRequest extends BaseRequest {

    private String accountId;
    /**
     * Primitive double, so an unset fee reads 0.0 rather than null; the same holds for rateAmount
     * and transactionFee.
     */
    private double agencyFeeAmount;
    /**
     * Kept as a String, so leading zeros survive; nothing here checks its length or that it holds
     * only digits.
     */
    private String ccLastFourNums;
    private String dialCode;
    private String facilityId;
    private String facilityName;
    private String isoCountryCode;
    /**
     * Boxed Double, unlike the other amounts, so it can stay null; assigning the result of
     * getPaymentAmount to a double unboxes it and throws a NullPointerException when it is null.
     */
    private Double paymentAmount;
    private String paymentPostId;
    private String phoneNumber;
    private String planName;
    private String pricingCategory;
    private double rateAmount;
    /**
     * A String here, while CsSubscription.rateStructId and CsSubscriptionPlan.RateStruct.id are
     * long, so an id such as 42 must become "42" when it is copied in.
     */
    private String rateStructId;
    /**
     * Plain String code, whereas CsSubscription holds renewalTypeCode as the CsRenewalType enum;
     * no mapping between the two is done here.
     */
    private String renewalTypeCode;
    private String serviceGroupCode;
    /**
     * Boxed Long, so it may stay null, unlike the primitive long in CsSubscription, which reads 0
     * when unset.
     */
    private Long subscriptionId;
    private double transactionFee;
    /**
     * Kept as a String, so codes with leading zeros or letters are stored unchanged.
     */
    private String zipCode;

    public final String getAccountId() {
        return this.accountId;
    }

    public final double getAgencyFeeAmount() {
        return this.agencyFeeAmount;
    }

    public final String getCcLastFourNums() {
        return this.ccLastFourNums;
    }

    public final String getDialCode() {
        return this.dialCode;
    }

    public final String getFacilityId() {
        return this.facilityId;
    }

    public final String getFacilityName() {
        return this.facilityName;
    }

    public final String getIsoCountryCode() {
        return this.isoCountryCode;
    }

    public final Double getPaymentAmount() {
        return this.paymentAmount;
    }

    public final String getPaymentPostId() {
        return this.paymentPostId;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getPlanName() {
        return this.planName;
    }

    public final String getPricingCategory() {
        return this.pricingCategory;
    }

    public final double getRateAmount() {
        return this.rateAmount;
    }

    public final String getRateStructId() {
        return this.rateStructId;
    }

    public final String getRenewalTypeCode() {
        return this.renewalTypeCode;
    }

    public final String getServiceGroupCode() {
        return this.serviceGroupCode;
    }

    public final Long getSubscriptionId() {
        return this.subscriptionId;
    }

    public final double getTransactionFee() {
        return this.transactionFee;
    }

    public final String getZipCode() {
        return this.zipCode;
    }

    public final void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public final void setAgencyFeeAmount(double agencyFeeAmount) {
        this.agencyFeeAmount = agencyFeeAmount;
    }

    public final void setCcLastFourNums(String ccLastFourNums) {
        this.ccLastFourNums = ccLastFourNums;
    }

    public final void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public final void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public final void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public final void setIsoCountryCode(String isoCountryCode) {
        this.isoCountryCode = isoCountryCode;
    }

    public final void setPaymentAmount(Double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public final void setPaymentPostId(String paymentPostId) {
        this.paymentPostId = paymentPostId;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final void setPlanName(String planName) {
        this.planName = planName;
    }

    public final void setPricingCategory(String pricingCategory) {
        this.pricingCategory = pricingCategory;
    }

    public final void setRateAmount(double rateAmount) {
        this.rateAmount = rateAmount;
    }

    public final void setRateStructId(String rateStructId) {
        this.rateStructId = rateStructId;
    }

    public final void setRenewalTypeCode(String renewalTypeCode) {
        this.renewalTypeCode = renewalTypeCode;
    }

    public final void setServiceGroupCode(String serviceGroupCode) {
        this.serviceGroupCode = serviceGroupCode;
    }

    public final void setSubscriptionId(Long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public final void setTransactionFee(double transactionFee) {
        this.transactionFee = transactionFee;
    }

    public final void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
