/*
 * Mutable holder for a facility's identity and postal address, usable with both Gson and Java
 * serialization and filled field by field through setters or deserialization. Every field starts
 * as null until set.
 */
package com.calrilor.videoclient.domain.facility;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class FacilityAdd implements Serializable {

    /**
     * Fields without an annotation use their own names as JSON keys under Gson's default naming
     * policy, for example address1 and zipCd.
     */
    private String address1;

    private String address2;

    private String city;
    private String customerId;
    private String displayId;

    /**
     * Gson fills this from either "siteId" or "facilityId" in incoming JSON but always writes it
     * back as "siteId".
     */
    @SerializedName(alternate = {"facilityId"}, value = "siteId")
    private String siteId;

    /**
     * Same rule as siteId: "facilityName" is accepted on input, and the output key is always
     * "siteName".
     */
    @SerializedName(alternate = {"facilityName"}, value = "siteName")
    private String siteName;

    private String stateCd;

    private String zipCd;

    public final String getAddress1() {
        return this.address1;
    }

    public final String getAddress2() {
        return this.address2;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getCustomerId() {
        return this.customerId;
    }

    public final String getDisplayId() {
        return this.displayId;
    }

    public final String getSiteId() {
        return this.siteId;
    }

    public final String getSiteName() {
        return this.siteName;
    }

    public final String getStateCd() {
        return this.stateCd;
    }

    public final String getZipCd() {
        return this.zipCd;
    }

    public final void setAddress1(String address1) {
        this.address1 = address1;
    }

    public final void setAddress2(String address2) {
        this.address2 = address2;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public final void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public final void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public final void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public final void setStateCd(String stateCd) {
        this.stateCd = stateCd;
    }

    public final void setZipCd(String zipCd) {
        this.zipCd = zipCd;
    }
}
