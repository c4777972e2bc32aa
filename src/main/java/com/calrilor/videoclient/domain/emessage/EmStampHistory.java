package com.calrilor.videoclient.domain.emessage;

import java.io.Serializable;

/**
 * One entry of the stamp ledger.
 */
public class EmStampHistory implements Serializable {
    private String activityDate;
    /**
     * "Transfer" for transferred stamps; any other value is shown as a purchase.
     */
    private String activityType;
    private String facilityName;
    private String firstName;
    private String lastName;
    private int stampAmount;

    public String getActivityDate() {
        return activityDate;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getStampAmount() {
        return stampAmount;
    }
}
