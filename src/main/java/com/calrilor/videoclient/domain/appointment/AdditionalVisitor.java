/*
 * Serializable bean describing one additional visitor: age, date of birth, name, and a
 * relationship given both as an id and as a name.
 */
package com.calrilor.videoclient.domain.appointment;

import java.io.Serializable;

public class AdditionalVisitor implements Serializable {
    /**
     * Age and date of birth are stored independently; nothing here derives one from the other or
     * checks that they agree.
     */
    private int guestAge;
    private String guestDOB;
    private String guestName;
    /**
     * Primitive long, so an unset relationship id reads as 0; the id and relationshipName are set
     * separately and are not kept in sync.
     */
    private long relationshipId;
    private String relationshipName;

    public int getGuestAge() {
        return this.guestAge;
    }

    public String getGuestDOB() {
        return this.guestDOB;
    }

    public String getGuestName() {
        return this.guestName;
    }

    public long getRelationshipId() {
        return this.relationshipId;
    }

    public String getRelationshipName() {
        return this.relationshipName;
    }

    public void setGuestAge(int guestAge) {
        this.guestAge = guestAge;
    }

    public void setGuestDOB(String guestDOB) {
        this.guestDOB = guestDOB;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public void setRelationshipId(long relationshipId) {
        this.relationshipId = relationshipId;
    }

    public void setRelationshipName(String relationshipName) {
        this.relationshipName = relationshipName;
    }
}
