/*
 * A write-only request body: every field has a setter and none has a getter. All fields are
 * Strings, so an unset field stays null rather than taking a default. The caller fills the fields
 * it has and hands the object on. Nothing here checks a value or ties one field to another.
 */
package com.calrilor.videoclient.domain.createaccount;

import com.calrilor.videoclient.domain.BaseRequest;

/**
 * Creates a contact with its password, name, address and phone.
 */
public class CreateAccountRequest extends BaseRequest {
    private String emailAddress;
    private String password;
    private String firstName;
    private String lastName;
    private String addressLine1;
    private String addressLine2;
    private String city;
    private String state;
    private String postalCode;
    /**
     * The country is held twice, as an ISO code and as a dial code, and setting one does not fill
     * the other.
     */
    private String isoCountryCode;
    private String dialCode;
    private String phoneNumber;
    /**
     * Separate from password; each has its own setter and neither fills the other.
     */
    private String passcode;

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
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

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }
}
