/*
 * One entry of an inbound-connect call history: the contact id, the inmate's id and names, the
 * authorized callback number, the time of the message and its status. The status is an
 * IcCallStatus, so its wire code is resolved through that enum's Gson names, while
 * statusDescription carries free text next to it. Instances are mutable and Serializable, and
 * every field stays null until its setter is called.
 */
package com.calrilor.videoclient.domain.inboundconnect;

import java.io.Serializable;

public final class IcCallHistory implements Serializable {
    private CallbackNumber authorizedPhone;
    /**
     * A String here, while IcAddInmateRequest and IcInmate hold the contact id as a Long, so
     * matching entries across those types needs a conversion.
     */
    private String contactId;
    private String inmateFirstName;
    private String inmateId;
    private String inmateLastName;
    /**
     * Kept as the raw text received; this class does no parsing and no time zone handling.
     */
    private String messageDateTime;
    private IcCallStatus statusCd;
    private String statusDescription;

    /**
     * Non-static inner class, so creating one needs an enclosing history entry (history.new
     * CallbackNumber()), and Java serialization of a CallbackNumber also writes that enclosing
     * object through its implicit reference.
     */
    public final class CallbackNumber implements Serializable {
        private String areaofService;
        private String number;

        public final String getAreaofService() {
            return this.areaofService;
        }

        public final String getNumber() {
            return this.number;
        }

        public final void setAreaofService(String areaofService) {
            this.areaofService = areaofService;
        }

        /**
         * Stored as given, with no format or digit check.
         */
        public final void setNumber(String number) {
            this.number = number;
        }
    }

    public final CallbackNumber getAuthorizedPhone() {
        return this.authorizedPhone;
    }

    public final String getContactId() {
        return this.contactId;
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

    public final String getMessageDateTime() {
        return this.messageDateTime;
    }

    public final IcCallStatus getStatusCd() {
        return this.statusCd;
    }

    public final String getStatusDescription() {
        return this.statusDescription;
    }

    public final void setAuthorizedPhone(CallbackNumber authorizedPhone) {
        this.authorizedPhone = authorizedPhone;
    }

    public final void setContactId(String contactId) {
        this.contactId = contactId;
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

    public final void setMessageDateTime(String messageDateTime) {
        this.messageDateTime = messageDateTime;
    }

    public final void setStatusCd(IcCallStatus statusCd) {
        this.statusCd = statusCd;
    }

    public final void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }
}
