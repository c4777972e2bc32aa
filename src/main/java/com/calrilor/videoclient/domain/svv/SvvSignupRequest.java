/*
 * Carries a signup's details as plain mutable properties on a BaseRequest subclass, with a nested
 * Photo type for attached images. A caller fills the request through the setters and then passes
 * the object on. Nothing here checks, converts or links the fields, so every reference field stays
 * null and contactId stays 0 until it is set. Photos are held as a list of Photo entries, and each
 * entry pairs a format string and an image-data string with a PhotoType.
 */
package com.calrilor.videoclient.domain.svv;

import com.calrilor.videoclient.domain.BaseRequest;
import com.calrilor.videoclient.domain.enums.PhotoType;

import java.io.Serializable;
import java.util.List;

public class SvvSignupRequest extends BaseRequest {

    private String addressLine1;
    private String addressLine2;
    /**
     * The three licence fields are plain strings, and no date parsing or format check happens
     * here, so the getters return exactly the text the caller set.
     */
    private String attorneyLicenseExpDate;
    private String attorneyLicenseId;
    private String attorneyLicenseIssueDate;
    private String city;
    /**
     * This is a primitive long, so an unset contactId reads as 0 rather than null and cannot be
     * told apart from an explicit zero.
     */
    private long contactId;
    private String emailAddress;
    private String firmName;
    private String firstName;
    /**
     * The value is stored as given, with no check that it is a valid ISO code or that it agrees
     * with state and postalCode.
     */
    private String isoCountryCode;
    private String lastName;
    private String mobilePhoneNumber;
    /**
     * The passcode is kept and returned exactly as set, because this class applies no hashing or
     * masking to it.
     */
    private String passcode;
    private String phoneNumber;
    /**
     * The list is null until setPhotos is called, so a null list and an empty list are different
     * states for anything that reads getPhotos.
     */
    private List<Photo> photos;
    private String postalCode;
    private String state;
    /**
     * This is a free String here, not the VisitorType enum that SvvSignupResponse uses, so any
     * text is accepted.
     */
    private String visitorType;

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getAttorneyLicenseExpDate() {
        return attorneyLicenseExpDate;
    }

    public String getAttorneyLicenseId() {
        return attorneyLicenseId;
    }

    public String getAttorneyLicenseIssueDate() {
        return attorneyLicenseIssueDate;
    }

    public String getCity() {
        return city;
    }

    public long getContactId() {
        return contactId;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFirmName() {
        return firmName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getIsoCountryCode() {
        return isoCountryCode;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public String getPasscode() {
        return passcode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getState() {
        return state;
    }

    public String getVisitorType() {
        return visitorType;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setAttorneyLicenseExpDate(String attorneyLicenseExpDate) {
        this.attorneyLicenseExpDate = attorneyLicenseExpDate;
    }

    public void setAttorneyLicenseId(String attorneyLicenseId) {
        this.attorneyLicenseId = attorneyLicenseId;
    }

    public void setAttorneyLicenseIssueDate(String attorneyLicenseIssueDate) {
        this.attorneyLicenseIssueDate = attorneyLicenseIssueDate;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIsoCountryCode(String isoCountryCode) {
        this.isoCountryCode = isoCountryCode;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show through getPhotos.
     */
    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setVisitorType(String visitorType) {
        this.visitorType = visitorType;
    }

    /**
     * Photo is static and nested, so it can be created without an enclosing request, and it
     * implements Serializable independently of the outer class.
     */
    public static class Photo implements Serializable {

        private String format;
        /**
         * The whole image payload is held as one string, and this class does not encode, decode or
         * size-check it.
         */
        private String imgData;
        private PhotoType photoType;

        public String getFormat() {
            return format;
        }

        public String getImgData() {
            return imgData;
        }

        public PhotoType getPhotoType() {
            return photoType;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setImgData(String imgData) {
            this.imgData = imgData;
        }

        public void setPhotoType(PhotoType photoType) {
            this.photoType = photoType;
        }
    }
}
