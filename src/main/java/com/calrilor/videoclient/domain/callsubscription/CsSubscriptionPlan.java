/*
 * Describes one subscription plan as a serializable bean: a facility, a service group and a
 * default site id, plus a list of RateStruct entries that each give one priced option. The getters
 * return the stored references, so the rate list read back is the one held inside. Nothing here
 * checks the list for null or emptiness.
 */
package com.calrilor.videoclient.domain.callsubscription;

import java.io.Serializable;
import java.util.List;

/**
 * This class is the capture of the cs subscription plan.
 */
public final class CsSubscriptionPlan implements Serializable {

    private String defaultSiteId;
    private String facilityId;
    private String facilityName;
    /**
     * May be null or empty; each RateStruct carries its own id, name, pricing and amounts, and
     * nothing here enforces unique ids.
     */
    private List<RateStruct> rateStruct;
    private String serviceGroupCode;

    /**
     * A non-static inner class, so each instance belongs to an enclosing CsSubscriptionPlan and
     * creating one with new needs that instance; CsDataHolder has a rateStruct field of this type.
     */
    public final class RateStruct implements Serializable {
        private double agencyFeeAmount;
        /**
         * Primitive long, so it reads 0 when unset; CsSubscription.rateStructId is also a long,
         * while CsCreateSubscriptionRequest holds this id as a String.
         */
        private long id;
        private String planName;
        private String pricingCategory;
        private String pricingDescription;
        /**
         * Primitive doubles, so rateAmount and agencyFeeAmount read 0.0 when unset and are stored
         * as given without rounding.
         */
        private double rateAmount;

        public final double getAgencyFeeAmount() {
            return this.agencyFeeAmount;
        }

        public final long getId() {
            return this.id;
        }

        public final String getPlanName() {
            return this.planName;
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

        public final void setAgencyFeeAmount(double agencyFeeAmount) {
            this.agencyFeeAmount = agencyFeeAmount;
        }

        public final void setId(long id) {
            this.id = id;
        }

        public final void setPlanName(String planName) {
            this.planName = planName;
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
    }

    public final String getDefaultSiteId() {
        return this.defaultSiteId;
    }

    public final String getFacilityId() {
        return this.facilityId;
    }

    public final String getFacilityName() {
        return this.facilityName;
    }

    public final List<RateStruct> getRateStruct() {
        return this.rateStruct;
    }

    public final String getServiceGroupCode() {
        return this.serviceGroupCode;
    }

    public final void setDefaultSiteId(String defaultSiteId) {
        this.defaultSiteId = defaultSiteId;
    }

    public final void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public final void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public final void setRateStruct(List<RateStruct> rateStruct) {
        this.rateStruct = rateStruct;
    }

    public final void setServiceGroupCode(String serviceGroupCode) {
        this.serviceGroupCode = serviceGroupCode;
    }
}
