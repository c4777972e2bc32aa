/*
 * Write-only request that gathers a contact's profile fields and passcode through setters, on top
 * of whatever BaseRequest carries; it has no getters, so the values leave only through the
 * object's fields.
 */
package com.calrilor.videoclient.domain.settings;

import com.calrilor.videoclient.domain.BaseRequest;

/**
 * Updates the profile (name, phone, email, address) and the passcode of a contact.
 */
public class UpdateContactRequest extends BaseRequest {
    /**
     * A primitive long, so a request whose id was never set carries 0 rather than null.
     */
    private long contactId;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    /**
     * Kept apart from phoneNumber, so the caller sets the dial code and the number separately.
     */
    private String dialCode;
    private String emailAddress;
    /**
     * Sent in the same request as the profile fields; like every String field here, it stays null
     * unless its setter is called.
     */
    private String passcode;
    private String address;
    private String city;
    private String state;
    private String isoCountryCode;
    private String postalCode;

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setIsoCountryCode(String isoCountryCode) {
        this.isoCountryCode = isoCountryCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
