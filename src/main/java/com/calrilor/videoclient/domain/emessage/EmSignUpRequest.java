/*
 * A write-only request body for an eMessaging sign-up: each field has a setter and none has a
 * getter. Contact, address and inmate fields sit side by side, so one object carries both the
 * person and the chosen inmate. Only contactId is a number, and a long that is never set stays 0,
 * while every String field stays null.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseRequest;

/**
 * Signs a contact up for eMessaging together with the first inmate to write to.
 */
public class EmSignUpRequest extends BaseRequest {
    private String accountType;
    /**
     * Unlike the String fields, an unset id reads as 0 and cannot be told apart from an id of 0.
     */
    private long contactId;
    private String firstName;
    private String lastName;
    private String emailAddress;
    /**
     * Kept apart from mobilePhoneNumber; the two setters fill separate fields and neither copies
     * to the other.
     */
    private String phoneNumber;
    private String passcode;
    private String addressLine1;
    private String addressLine2;
    private String city;
    private String state;
    private String postalCode;
    private String isoCountryCode;
    private String mobilePhoneNumber;
    /**
     * inmateId, inmateName and facilityId are set one by one, and nothing here checks that they
     * belong together.
     */
    private String inmateId;
    private String inmateName;
    private String facilityId;

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setIsoCountryCode(String isoCountryCode) {
        this.isoCountryCode = isoCountryCode;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public void setInmateId(String inmateId) {
        this.inmateId = inmateId;
    }

    public void setInmateName(String inmateName) {
        this.inmateName = inmateName;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }
}
