/*
 * One inmate linked to a contact for inbound connect, the element type of IcInmatesResponse. It
 * has IcAddInmateRequest's fields plus customerId, so copying an entry into an add request field
 * for field only drops customerId. It is mutable and Serializable, and each field stays null until
 * set.
 */
package com.calrilor.videoclient.domain.inboundconnect;

import java.io.Serializable;

public final class IcInmate implements Serializable {
    /**
     * Boxed Long, the same type as in IcAddInmateRequest, but IcCallHistory holds its contact id
     * as a String.
     */
    private Long contactId;
    /**
     * Present here but absent from IcAddInmateRequest.
     */
    private String customerId;
    private String emailAddress;
    private String inmateFirstName;
    private String inmateId;
    private String inmateLastName;
    private String siteId;

    public final Long getContactId() {
        return this.contactId;
    }

    public final String getCustomerId() {
        return this.customerId;
    }

    public final String getEmailAddress() {
        return this.emailAddress;
    }

    public final String getInmateFirstName() {
        return this.inmateFirstName;
    }

    public final String getInmateId() {
        return this.inmateId;
    }

    public final String getInmateLastName() {
        return this.inmateLastName;
    }

    public final String getSiteId() {
        return this.siteId;
    }

    public final void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public final void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public final void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public final void setInmateFirstName(String inmateFirstName) {
        this.inmateFirstName = inmateFirstName;
    }

    public final void setInmateId(String inmateId) {
        this.inmateId = inmateId;
    }

    public final void setInmateLastName(String inmateLastName) {
        this.inmateLastName = inmateLastName;
    }

    public final void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
