/*
 * Mutable Serializable object holding a confirmation flag, an account id and two lists of SVV
 * inmate records, read and written through plain accessors.
 */
package com.calrilor.videoclient.domain.facility;

import com.calrilor.videoclient.domain.schedule.SVVInmateStatus;
import com.calrilor.videoclient.domain.schedule.SVVInmatesAllowList;

import java.io.Serializable;
import java.util.List;

public class RequestAccess implements Serializable {
    boolean confirmationFlag;
    /**
     * Primitive int, so it reads as 0 when never set or when absent from deserialized input.
     */
    private int psAccountId;
    /**
     * The list fields and confirmationFlag are package-private, and the getters return the stored
     * list itself, so changes made through a returned list reach this object.
     */
    List<SVVInmatesAllowList> sVVInmatesAllowList;
    List<SVVInmateStatus> sVVInmatesStatusList;

    public int getPsAccountId() {
        return this.psAccountId;
    }

    public List<SVVInmatesAllowList> getsVVInmatesAllowList() {
        return this.sVVInmatesAllowList;
    }

    public List<SVVInmateStatus> getsVVInmatesStatusList() {
        return this.sVVInmatesStatusList;
    }

    public boolean isConfirmationFlag() {
        return this.confirmationFlag;
    }

    public void setConfirmationFlag(boolean confirmationFlag) {
        this.confirmationFlag = confirmationFlag;
    }

    public void setPsAccountId(int psAccountId) {
        this.psAccountId = psAccountId;
    }

    public void setsVVInmatesAllowList(List<SVVInmatesAllowList> sVVInmatesAllowList) {
        this.sVVInmatesAllowList = sVVInmatesAllowList;
    }

    public void setsVVInmatesStatusList(List<SVVInmateStatus> sVVInmatesStatusList) {
        this.sVVInmatesStatusList = sVVInmatesStatusList;
    }
}
