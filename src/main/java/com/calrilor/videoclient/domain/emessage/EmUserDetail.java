/*
 * Serializable summary with a list of Facility entries, a total stamp balance and an unread
 * message count. Each Facility holds an id, a name and its own stamp balance. All values are plain
 * fields set by callers.
 */
package com.calrilor.videoclient.domain.emessage;

import java.io.Serializable;
import java.util.List;

public final class EmUserDetail implements Serializable {
    /**
     * Null until setFacilities is called. The list is stored and returned by reference, not
     * copied.
     */
    private List<Facility> facilities;
    /**
     * Set on its own rather than summed from the facilities, so facilities with balances 3 and 4
     * do not force a total of 7.
     */
    private int totalStampBalance;
    private int unreadMessageCount;

    /**
     * A non-static inner class, so each Facility needs an enclosing EmUserDetail to be created,
     * for example detail.new Facility(), and keeps a reference to that enclosing object.
     */
    public final class Facility implements Serializable {
        private String facilityId;
        private String facilityName;
        private int stampBalance;

        public final String getFacilityId() {
            return this.facilityId;
        }

        public final String getFacilityName() {
            return this.facilityName;
        }

        public final int getStampBalance() {
            return this.stampBalance;
        }

        public final void setFacilityId(String facilityId) {
            this.facilityId = facilityId;
        }

        public final void setFacilityName(String facilityName) {
            this.facilityName = facilityName;
        }

        public final void setStampBalance(int stampBalance) {
            this.stampBalance = stampBalance;
        }
    }

    public final List<Facility> getFacilities() {
        return this.facilities;
    }

    public final int getTotalStampBalance() {
        return this.totalStampBalance;
    }

    public final int getUnreadMessageCount() {
        return this.unreadMessageCount;
    }

    public final void setFacilities(List<Facility> facilities) {
        this.facilities = facilities;
    }

    public final void setTotalStampBalance(int totalStampBalance) {
        this.totalStampBalance = totalStampBalance;
    }

    public final void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
