/*
 * Serializable, mutable record of an inmate: name, jid, site and customer ids, a pricing category,
 * an SVVInmateStatus and a per-inmate FacilityStatus, each set through a plain setter. toString
 * prints a multi-line summary of five of these fields.
 */
package com.calrilor.videoclient.domain.facility;

import com.calrilor.videoclient.domain.enums.PricingCategory;
import com.calrilor.videoclient.domain.schedule.SVVInmateStatus;

import java.io.Serializable;

public class Inmate implements Serializable {
    private String customMessage;
    private String customerId;
    /**
     * Typed by the nested Inmate.FacilityStatus below, not by the lettered FacilityStatus enum in
     * the enums package, so values of the two cannot be assigned to each other.
     */
    private FacilityStatus facilityStatus;
    private String firstName;
    /**
     * Java serialization of an Inmate that holds a non-null value here needs SVVInmateStatus to be
     * Serializable as well.
     */
    private SVVInmateStatus inmateStatus;
    private String jid;
    private String lastName;
    private PricingCategory pricingCategory;
    private String siteId;

    /**
     * Four states with no Gson names, so under Gson's default enum handling the JSON text must
     * match the constant name exactly, such as "BLOCKED".
     */
    public enum FacilityStatus {
        OK,
        BLOCKED,
        PENDING,
        RESEND
    }

    public String getCustomMessage() {
        return this.customMessage;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public FacilityStatus getFacilityStatus() {
        return this.facilityStatus;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public SVVInmateStatus getInmateStatus() {
        return this.inmateStatus;
    }

    public String getJid() {
        return this.jid;
    }

    public String getLastName() {
        return this.lastName;
    }

    public PricingCategory getPricingCategory() {
        return this.pricingCategory;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setFacilityStatus(FacilityStatus facilityStatus) {
        this.facilityStatus = facilityStatus;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setInmateStatus(SVVInmateStatus inmateStatus) {
        this.inmateStatus = inmateStatus;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPricingCategory(PricingCategory pricingCategory) {
        this.pricingCategory = pricingCategory;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * Calls name() on pricingCategory and facilityStatus when set; an unset one is shown as
     * null. Each field goes on its own line, prefixed with " - ".
     */
    public String toString() {
        return "Inmate:\n - firstName=" + this.firstName + "\n - lastName=" + this.lastName + "\n - jid=" + this.jid + "\n - pricingCategory=" + (this.pricingCategory == null ? null : this.pricingCategory.name()) + "\n - facilityStatus=" + (this.facilityStatus == null ? null : this.facilityStatus.name());
    }
}
