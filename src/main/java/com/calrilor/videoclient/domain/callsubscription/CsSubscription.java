/*
 * Describes one subscription as a serializable bean: phone, facility, rate and plan details,
 * renewal settings, dates, and flags and counts about its state. Every member except getEndDate is
 * a plain getter or setter, and getEndDate turns an empty end date into null so that callers need
 * to test only for null. Dates are held as raw strings and never parsed here, and the primitive
 * flags, counts and ids read false or 0 when unset.
 */
package com.calrilor.videoclient.domain.callsubscription;

import com.calrilor.videoclient.domain.enums.CsRenewalType;

import java.io.Serializable;

/**
 * This class is the capture of the cs subscription.
 */
public final class CsSubscription implements Serializable {
    private double agencyFeeAmount;
    /**
     * cancelled, expired, facilityDisabled and renewable are independent primitive booleans;
     * nothing here keeps them consistent with each other or with the dates.
     */
    private boolean cancelled;
    private String defaultSiteId;
    private String dialCode;
    /**
     * Raw String in whatever form it was set; getEndDate hides an empty value, but startDate is
     * returned exactly as stored.
     */
    private String endDate;
    private boolean expired;
    private String expiredDesc;
    /**
     * Primitive int, so an unset value reads 0; no range is enforced, so a negative value is kept
     * as given.
     */
    private int expiredReminderDays;
    private boolean facilityDisabled;
    /**
     * Returned as set even when facilityDisabled is false, because the two fields are not linked
     * here.
     */
    private String facilityDisabledMessage;
    private String facilityId;
    private String facilityName;
    private String name;
    /**
     * A raw String like endDate, but it has no empty-to-null handling, so callers must check it
     * for both null and empty.
     */
    private String nextBillingDate;
    private String phoneNumber;
    private String pricingCategory;
    private String pricingDescription;
    /**
     * Primitive double, unlike the boxed paymentAmount in CsCreateSubscriptionRequest, so an unset
     * rate reads 0.0.
     */
    private double rateAmount;
    /**
     * A long here but a String rateStructId in CsCreateSubscriptionRequest, so an id of 42 must
     * become "42" when copied across; it reads 0 when never set.
     */
    private long rateStructId;
    /**
     * Primitive counts: remainingCallCount and usedPeriodCount read 0 when unset, and no limit or
     * relation between them is checked.
     */
    private int remainingCallCount;
    private boolean renewable;
    /**
     * Typed as the CsRenewalType enum, while the create request carries renewalTypeCode as a
     * String.
     */
    private CsRenewalType renewalTypeCode;
    private String serviceGroupCode;
    private String startDate;
    /**
     * Primitive long, so it cannot be null, unlike the boxed Long subscriptionId in CsDataHolder
     * and CsCreateSubscriptionRequest; an unset id reads 0.
     */
    private long subscriptionId;
    private int usedPeriodCount;

    public final double getAgencyFeeAmount() {
        return this.agencyFeeAmount;
    }

    public final boolean getCancelled() {
        return this.cancelled;
    }

    public final String getDefaultSiteId() {
        return this.defaultSiteId;
    }

    public final String getDialCode() {
        return this.dialCode;
    }

    /**
     * Returns the end date, or null when it is empty.
     */
    public final String getEndDate() {
        String endDate = this.endDate;
        // Both null and a value of length 0 give null, while a string made only of spaces has a
        // length above zero and is returned as it is.
        if (endDate == null || endDate.length() == 0) {
            return null;
        }
        return this.endDate;
    }

    public final boolean getExpired() {
        return this.expired;
    }

    public final String getExpiredDesc() {
        return this.expiredDesc;
    }

    public final int getExpiredReminderDays() {
        return this.expiredReminderDays;
    }

    public final boolean getFacilityDisabled() {
        return this.facilityDisabled;
    }

    public final String getFacilityDisabledMessage() {
        return this.facilityDisabledMessage;
    }

    public final String getFacilityId() {
        return this.facilityId;
    }

    public final String getFacilityName() {
        return this.facilityName;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNextBillingDate() {
        return this.nextBillingDate;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getPricingCategory() {
        return this.pricingCategory;
    }

    public final String getPricingDescription() {
        return this.pricingDescription;
    }

    public final double getRateAmount() {
        return this.rateAmount;
    }

    public final long getRateStructId() {
        return this.rateStructId;
    }

    public final int getRemainingCallCount() {
        return this.remainingCallCount;
    }

    public final boolean getRenewable() {
        return this.renewable;
    }

    public final CsRenewalType getRenewalTypeCode() {
        return this.renewalTypeCode;
    }

    public final String getServiceGroupCode() {
        return this.serviceGroupCode;
    }

    public final String getStartDate() {
        return this.startDate;
    }

    public final long getSubscriptionId() {
        return this.subscriptionId;
    }

    public final int getUsedPeriodCount() {
        return this.usedPeriodCount;
    }

    public final void setAgencyFeeAmount(double agencyFeeAmount) {
        this.agencyFeeAmount = agencyFeeAmount;
    }

    public final void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public final void setDefaultSiteId(String defaultSiteId) {
        this.defaultSiteId = defaultSiteId;
    }

    public final void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public final void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public final void setExpired(boolean expired) {
        this.expired = expired;
    }

    public final void setExpiredDesc(String expiredDesc) {
        this.expiredDesc = expiredDesc;
    }

    public final void setExpiredReminderDays(int expiredReminderDays) {
        this.expiredReminderDays = expiredReminderDays;
    }

    public final void setFacilityDisabled(boolean facilityDisabled) {
        this.facilityDisabled = facilityDisabled;
    }

    public final void setFacilityDisabledMessage(String facilityDisabledMessage) {
        this.facilityDisabledMessage = facilityDisabledMessage;
    }

    public final void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public final void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNextBillingDate(String nextBillingDate) {
        this.nextBillingDate = nextBillingDate;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final void setPricingCategory(String pricingCategory) {
        this.pricingCategory = pricingCategory;
    }

    public final void setPricingDescription(String pricingDescription) {
        this.pricingDescription = pricingDescription;
    }

    public final void setRateAmount(double rateAmount) {
        this.rateAmount = rateAmount;
    }

    public final void setRateStructId(long rateStructId) {
        this.rateStructId = rateStructId;
    }

    public final void setRemainingCallCount(int remainingCallCount) {
        this.remainingCallCount = remainingCallCount;
    }

    public final void setRenewable(boolean renewable) {
        this.renewable = renewable;
    }

    public final void setRenewalTypeCode(CsRenewalType renewalTypeCode) {
        this.renewalTypeCode = renewalTypeCode;
    }

    public final void setServiceGroupCode(String serviceGroupCode) {
        this.serviceGroupCode = serviceGroupCode;
    }

    public final void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public final void setSubscriptionId(long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public final void setUsedPeriodCount(int usedPeriodCount) {
        this.usedPeriodCount = usedPeriodCount;
    }
}
