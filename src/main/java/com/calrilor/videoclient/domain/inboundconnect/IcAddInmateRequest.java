/*
 * Request body for adding an inmate to a contact's list: it holds a numeric contact id, an email
 * address and the inmate's id, first and last name and site, plus whatever BaseRequest adds.
 * Callers fill it through the setters and read it back through the getters. No setter checks,
 * trims or rejects its input, so null or blank values pass straight through.
 */
package com.calrilor.videoclient.domain.inboundconnect;

import com.calrilor.videoclient.domain.BaseRequest;

public final class IcAddInmateRequest extends BaseRequest {
    /**
     * Boxed Long, so it stays null until set, where a primitive would read 0.
     */
    private Long contactId;
    private String emailAddress;
    private String inmateFirstName;
    private String inmateId;
    private String inmateLastName;
    private String siteId;

    public final Long getContactId() {
        return this.contactId;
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
