/*
 * Holds the values gathered for a subscription in one serializable object: the facility, the phone
 * and dial code, the plan and the selected rate, the renewal type, a subscription or its id, and
 * the tax figures. Each field has a plain getter and setter with no checks, so callers may fill it
 * in any order and always read whatever was last set. The only derived value, getSiteId, prefers
 * the subscription's default site id over the plan's. SKIP_TO_PAGE is a four-constant enum whose
 * value is kept in skipToPage.
 */
package com.calrilor.videoclient.domain.callsubscription;

import com.calrilor.videoclient.activity.advanceconnect.ACDataHolder;
import com.calrilor.videoclient.domain.enums.CsRenewalType;
import com.calrilor.videoclient.domain.facility.State;

import java.io.Serializable;
import java.util.List;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * This class is the data holder for the cs data.
 */
public final class CsDataHolder extends ACDataHolder implements Serializable {

    private CsFacility facility;
    private String phone;
    private String phoneDialCode;
    private String pricingDescription;
    /**
     * RateStruct is a non-static inner class, so each held entry also refers to its enclosing
     * CsSubscriptionPlan instance.
     */
    private CsSubscriptionPlan.RateStruct rateStruct;
    private CsRenewalType renewalType;
    private SKIP_TO_PAGE skipToPage;
    private State state;
    private CsSubscription subscription;
    /**
     * Boxed Long kept apart from subscription, so it can be set without a full CsSubscription;
     * nothing keeps it equal to that object's own id.
     */
    private Long subscriptionId;
    private CsSubscriptionPlan subscriptionPlan;
    /**
     * Stored by reference, so later changes to the list that was passed in show through
     * getTaxDetails.
     */
    private List<CsGetTaxResponse.Detail> taxDetails;
    /**
     * Primitive doubles, so totalAmount and totalTaxes read 0.0 until set; they are stored as
     * given and never recomputed from taxDetails.
     */
    private double totalAmount;
    private double totalTaxes;

    public enum SKIP_TO_PAGE {
        PHONE_NUMBER,
        SELECT_PLAN,
        BILLING,
        SKIP_OVERVIEW;

        /**
         * Built once from values(), so getEntries lists the constants in declaration order:
         * PHONE_NUMBER, SELECT_PLAN, BILLING, SKIP_OVERVIEW.
         */
        private static final EnumEntries<SKIP_TO_PAGE> $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<SKIP_TO_PAGE> getEntries() {
            return $ENTRIES;
        }
    }

    public final CsFacility getFacility() {
        return this.facility;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getPhoneDialCode() {
        return this.phoneDialCode;
    }

    public final String getPricingDescription() {
        return this.pricingDescription;
    }

    public final CsSubscriptionPlan.RateStruct getRateStruct() {
        return this.rateStruct;
    }

    public final CsRenewalType getRenewalType() {
        return this.renewalType;
    }

    /**
     * Returns the default site id of the subscription if one is set, otherwise of the subscription plan.
     */
    public final String getSiteId() {
        CsSubscription csSubscription = this.subscription;
        // A non-null subscription wins outright: its default site id is returned even when that id
        // is null, and the plan is not consulted. For example, a subscription with no default site
        // id and a plan that has one still yield null.
        if (csSubscription != null) {
            if (csSubscription != null) {
                return csSubscription.getDefaultSiteId();
            }
            return null;
        }
        // Reached only when no subscription is set; with neither a subscription nor a plan, the
        // method returns null.
        CsSubscriptionPlan csSubscriptionPlan = this.subscriptionPlan;
        if (csSubscriptionPlan == null || csSubscriptionPlan == null) {
            return null;
        }
        return csSubscriptionPlan.getDefaultSiteId();
    }

    public final SKIP_TO_PAGE getSkipToPage() {
        return this.skipToPage;
    }

    public final State getState() {
        return this.state;
    }

    public final CsSubscription getSubscription() {
        return this.subscription;
    }

    public final Long getSubscriptionId() {
        return this.subscriptionId;
    }

    public final CsSubscriptionPlan getSubscriptionPlan() {
        return this.subscriptionPlan;
    }

    public final List<CsGetTaxResponse.Detail> getTaxDetails() {
        return this.taxDetails;
    }

    public final double getTotalAmount() {
        return this.totalAmount;
    }

    public final double getTotalTaxes() {
        return this.totalTaxes;
    }

    public final void setFacility(CsFacility facility) {
        this.facility = facility;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setPhoneDialCode(String phoneDialCode) {
        this.phoneDialCode = phoneDialCode;
    }

    public final void setPricingDescription(String pricingDescription) {
        this.pricingDescription = pricingDescription;
    }

    public final void setRateStruct(CsSubscriptionPlan.RateStruct rateStruct) {
        this.rateStruct = rateStruct;
    }

    public final void setRenewalType(CsRenewalType renewalType) {
        this.renewalType = renewalType;
    }

    public final void setSkipToPage(SKIP_TO_PAGE skipToPage) {
        this.skipToPage = skipToPage;
    }

    public final void setState(State state) {
        this.state = state;
    }

    public final void setSubscription(CsSubscription subscription) {
        this.subscription = subscription;
    }

    public final void setSubscriptionId(Long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public final void setSubscriptionPlan(CsSubscriptionPlan subscriptionPlan) {
        this.subscriptionPlan = subscriptionPlan;
    }

    public final void setTaxDetails(List<CsGetTaxResponse.Detail> taxDetails) {
        this.taxDetails = taxDetails;
    }

    public final void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public final void setTotalTaxes(double totalTaxes) {
        this.totalTaxes = totalTaxes;
    }
}
