/*
 * Request bean on top of BaseRequest that names an account, a facility and an inmate together with
 * a block status; accessors pass values straight through.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseRequest;

public class EmInmateBlockRequest extends BaseRequest {

    private long accountId;

    /**
     * A free String; this class does not restrict it to any set of values, and EmInmateStatus is
     * not used here.
     */
    private String blockStatus;

    private String facilityId;

    private String inmateId;

    public long getAccountId() {
        return accountId;
    }

    public String getBlockStatus() {
        return blockStatus;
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

    public void setBlockStatus(final String blockStatus) {
        this.blockStatus = blockStatus;
    }

    public void setFacilityId(final String facilityId) {
        this.facilityId = facilityId;
    }

    public void setInmateId(final String inmateId) {
        this.inmateId = inmateId;
    }
}
