/*
 * Describes one facility as a serializable bean of four strings: an id, a name, an address and a
 * city. They are set and read through plain getters and setters with no checks or defaults, so any
 * field that is never set stays null.
 */
package com.calrilor.videoclient.domain.callsubscription;

import java.io.Serializable;

/**
 * This class is the capture of the cs facility.
 */
public final class CsFacility implements Serializable {

    private String address;
    private String city;
    /**
     * Kept as a String; CsCreateSubscriptionRequest and CsSubscription also declare facilityId as
     * a String.
     */
    private String facilityId;
    private String facilityName;

    public final String getAddress() {
        return this.address;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getFacilityId() {
        return this.facilityId;
    }

    public final String getFacilityName() {
        return this.facilityName;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public final void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }
}
