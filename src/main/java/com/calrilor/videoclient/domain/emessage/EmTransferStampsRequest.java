/*
 * Holds the values for moving stamps on top of BaseRequest: accountId, facilityId, inmateId and a
 * stamp count. Each is set and read directly with no checks.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseRequest;

public class EmTransferStampsRequest extends BaseRequest {
    private long accountId;
    private String facilityId;
    /**
     * A String here, while the message request classes carry myInmateId as a long, so a caller
     * moving a value between them must convert it.
     */
    private String inmateId;
    /**
     * An int that is stored as given, with no check that it is positive.
     */
    private int stamps;

    public long getAccountId() {
        return this.accountId;
    }

    public String getFacilityId() {
        return this.facilityId;
    }

    public String getInmateId() {
        return this.inmateId;
    }

    public int getStamps() {
        return this.stamps;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public void setInmateId(String inmateId) {
        this.inmateId = inmateId;
    }

    public void setStamps(int stamps) {
        this.stamps = stamps;
    }
}
