/*
 * Request bean that names an account, a facility and an inmate id on top of BaseRequest, with
 * plain pass-through accessors.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseRequest;

public class EmAddInmateRequest extends BaseRequest {

    /**
     * Primitive long, so it reads as 0 when never set, while the two ids below stay null.
     */
    private long accountId;

    private String facilityId;

    private String inmateId;

    public long getAccountId() {
        return accountId;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public String getInmateId() {
        return inmateId;
    }

    public void setAccountId(final long accountId) {
        this.accountId = accountId;
    }

    public void setFacilityId(final String facilityId) {
        this.facilityId = facilityId;
    }

    public void setInmateId(final String inmateId) {
        this.inmateId = inmateId;
    }
}
