/*
 * Request body for starting an inbound-connect call: it names the account, the contact by numeric
 * id and first and last name, a second first and last name pair, the inmate and the site, and it
 * carries the authorized Phone. Every field is mutable and starts null. Nothing here checks that a
 * phone or any id is present before the request is used.
 */
package com.calrilor.videoclient.domain.inboundconnect;

import com.calrilor.videoclient.domain.BaseRequest;

import java.io.Serializable;

public final class IcInitiateCallRequest extends BaseRequest {
    /**
     * The Long ids are boxed, so an unset account or contact id stays null rather than 0.
     */
    private Long accountId;
    private Phone authorizedPhone;
    /**
     * contactFirstNm and contactLastNm are a separate pair from firstName and lastName; setting
     * one pair leaves the other untouched.
     */
    private String contactFirstNm;
    private Long contactId;
    private String contactLastNm;
    private String firstName;
    private String inmateId;
    private String lastName;
    private String siteId;

    /**
     * Same fields as IcCallHistory.CallbackNumber (areaofService and number) but a different type,
     * so a number taken from a history entry has to be copied field by field. It is non-static, so
     * it needs an enclosing request to create and is serialized along with that request.
     */
    public final class Phone implements Serializable {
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

    public final Long getAccountId() {
        return this.accountId;
    }

    public final Phone getAuthorizedPhone() {
        return this.authorizedPhone;
    }

    public final String getContactFirstNm() {
        return this.contactFirstNm;
    }

    public final Long getContactId() {
        return this.contactId;
    }

    public final String getContactLastNm() {
        return this.contactLastNm;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getInmateId() {
        return this.inmateId;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getSiteId() {
        return this.siteId;
    }

    public final void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public final void setAuthorizedPhone(Phone authorizedPhone) {
        this.authorizedPhone = authorizedPhone;
    }

    public final void setContactFirstNm(String contactFirstNm) {
        this.contactFirstNm = contactFirstNm;
    }

    public final void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public final void setContactLastNm(String contactLastNm) {
        this.contactLastNm = contactLastNm;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setInmateId(String inmateId) {
        this.inmateId = inmateId;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
