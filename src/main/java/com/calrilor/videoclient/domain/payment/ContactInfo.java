/*
 * Holds a customer's contact profile as a serializable BaseResponse subclass: service status codes
 * and messages, name and postal address, phone and email, attorney fields, credentials, photos,
 * opt-in flags, linked service products and an account detail. Apart from plain accessors, the one
 * method with logic is getServiceProduct, which scans serviceProducts for the first entry whose
 * account code matches the given LegacyAccountType's service product code and whose account id is
 * nonzero. The product list is stored and returned by reference, so changes a caller makes to it
 * after setServiceProducts show up in later lookups. No serialVersionUID is declared.
 */
package com.calrilor.videoclient.domain.payment;

import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;

import java.io.Serializable;
import java.util.List;

public class ContactInfo extends BaseResponse implements Serializable {

    private long contactId;
    private String svvClientId;
    /**
     * A long that reads 0 when unset, while svvClientId beside it is a string that reads null.
     */
    private long svvAccountId;
    private String svvAccountStatus;
    private long userId;
    private String custServiceId;
    /**
     * Two error code and message pairs are kept, serviceErrCode/serviceMessage and
     * srvErrCode/srvMessage; this class never copies one into the other, so readers must check
     * whichever pair their source fills.
     */
    private long serviceErrCode;
    private String serviceMessage;
    private long srvErrCode;
    private String srvMessage;

    private String firstName;
    private String lastName;
    private String address;
    private String displayAddress2;
    private String city;
    private String state;
    private String postalCode;
    private String countryName;

    /**
     * Kept alongside countryName with no derivation between them, so all three can disagree if set
     * separately.
     */
    private String isoCountryCode;
    private String dialCode;

    private String phoneNumber;
    private String mobilePhoneNumber;
    /**
     * A separate value from phoneNumber and mobilePhoneNumber; no formatting is done here to
     * produce it.
     */
    private String displayPhoneNumber;
    private String emailAddress;


    private String videoAccountId;
    /**
     * Licence id and expiry date are plain strings; the date is not parsed or checked against
     * anything here.
     */
    private String attorneyLicenseId;
    private String attorneyLicenseExpDate;
    private String firmName;

    /**
     * Passcode and passwords are plain strings, and newPassword is not compared with
     * confirmPassword anywhere in this class.
     */
    private String passcode;
    /**
     * Photo fields are strings whose content and encoding are not defined by this class.
     */
    private String idPhoto;
    private String facePhoto;

    private String newPassword;
    private String confirmPassword;

    /**
     * Four independent flags, all false by default; globalOptIn is not combined with or applied to
     * the other three here.
     */
    private boolean emailOptIn;
    private boolean textMessageOptIn;
    private boolean dialerOptIn;
    private boolean globalOptIn;

    /**
     * May be null; getServiceProduct treats null as no match, while getServiceProducts hands the
     * null back unchanged.
     */
    private List<ServiceProduct> serviceProducts;
    private AccountDetail accountDetail;

    /**
     * A boolean here, whereas CreditCardPaymentInfo and JSONPaymentResponse hold cloudAvailable as
     * a String, so moving the value between them needs a conversion.
     */
    private boolean cloudAvailable;


    /**
     * Returns null when no account detail was set.
     */
    public AccountDetail getAccountDetail() {
        return accountDetail;
    }


    public String getAddress() {
        return address;
    }


    public String getAttorneyLicenseExpDate() {
        return attorneyLicenseExpDate;
    }


    public String getAttorneyLicenseId() {
        return attorneyLicenseId;
    }


    public String getCity() {
        return city;
    }


    public String getConfirmPassword() {
        return confirmPassword;
    }


    public long getContactId() {
        return contactId;
    }


    public String getCountryName() {
        return countryName;
    }


    public String getCustServiceId() {
        return custServiceId;
    }


    public String getDialCode() {
        return dialCode;
    }


    public String getDisplayAddress2() {
        return displayAddress2;
    }


    public String getDisplayPhoneNumber() {
        return displayPhoneNumber;
    }


    public String getEmailAddress() {
        return emailAddress;
    }


    public String getFacePhoto() {
        return facePhoto;
    }


    public String getFirmName() {
        return firmName;
    }


    public String getFirstName() {
        return firstName;
    }


    public String getIdPhoto() {
        return idPhoto;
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


    public String getNewPassword() {
        return newPassword;
    }


    public String getPasscode() {
        return passcode;
    }


    public String getPhoneNumber() {
        return phoneNumber;
    }


    public String getPostalCode() {
        return postalCode;
    }


    public long getServiceErrCode() {
        return serviceErrCode;
    }


    public String getServiceMessage() {
        return serviceMessage;
    }


    /**
     * Get service product for a specified legacy account type.
     *
     * @param type The legacy account type.
     * @return The service product, or null if one cannot be found for the specified account type.
     */
    public ServiceProduct getServiceProduct(LegacyAccountType type) {
        // A null list gives the same null result as an empty list or no match, so callers cannot
        // tell "no products loaded" from "no matching product".
        if (serviceProducts != null) {
            // Scans in list order and stops at the first match, so when two usable entries share a
            // code the earlier one wins; a null element would throw NullPointerException on the
            // getAccountId call.
            for (ServiceProduct product : serviceProducts) {
                // Entries whose account id is 0 are skipped even when the code matches; e.g. for a
                // list [{id 0, code X}, {id 42, code X}] and a type whose code is X, the id-42
                // entry is returned. equals is called on the type's code, so a null type or a null
                // type code throws, while a null product code just fails the match.
                if (product.getAccountId() != 0 && type.getServiceProductCode().equals(product.getAccountCode())) {
                    return product;
                }
            }
        }
        // Reached when the list is null or empty, or when no entry has both a nonzero account id
        // and a matching code.
        return null;
    }


    /**
     * Returns the stored list itself, or null, so edits to it change what getServiceProduct finds.
     */
    public List<ServiceProduct> getServiceProducts() {
        return serviceProducts;
    }


    public long getSrvErrCode() {
        return srvErrCode;
    }


    public String getSrvMessage() {
        return srvMessage;
    }


    public String getState() {
        return state;
    }


    public long getSvvAccountId() {
        return svvAccountId;
    }


    public String getSvvAccountStatus() {
        return svvAccountStatus;
    }


    public String getSvvClientId() {
        return svvClientId;
    }


    public long getUserId() {
        return userId;
    }


    public String getVideoAccountId() {
        return videoAccountId;
    }


    public boolean isCloudAvailable() {
        return cloudAvailable;
    }


    public boolean isDialerOptIn() {
        return dialerOptIn;
    }


    public boolean isEmailOptIn() {
        return emailOptIn;
    }


    public boolean isGlobalOptIn() {
        return globalOptIn;
    }


    public boolean isTextMessageOptIn() {
        return textMessageOptIn;
    }


    public void setAccountDetail(AccountDetail accountDetail) {
        this.accountDetail = accountDetail;
    }


    public void setAddress(String address) {
        this.address = address;
    }


    public void setAttorneyLicenseExpDate(String attorneyLicenseExpDate) {
        this.attorneyLicenseExpDate = attorneyLicenseExpDate;
    }


    public void setAttorneyLicenseId(String attorneyLicenseId) {
        this.attorneyLicenseId = attorneyLicenseId;
    }


    public void setCity(String city) {
        this.city = city;
    }


    public void setCloudAvailable(boolean cloudAvailable) {
        this.cloudAvailable = cloudAvailable;
    }


    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }


    public void setContactId(long contactId) {
        this.contactId = contactId;
    }


    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }


    public void setCustServiceId(String custServiceId) {
        this.custServiceId = custServiceId;
    }


    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }


    public void setDialerOptIn(boolean dialerOptIn) {
        this.dialerOptIn = dialerOptIn;
    }


    public void setDisplayAddress2(String displayAddress2) {
        this.displayAddress2 = displayAddress2;
    }


    public void setDisplayPhoneNumber(String displayPhoneNumber) {
        this.displayPhoneNumber = displayPhoneNumber;
    }


    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }


    public void setEmailOptIn(boolean emailOptIn) {
        this.emailOptIn = emailOptIn;
    }


    public void setFacePhoto(String facePhoto) {
        this.facePhoto = facePhoto;
    }


    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }


    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }


    public void setGlobalOptIn(boolean globalOptIn) {
        this.globalOptIn = globalOptIn;
    }


    public void setIdPhoto(String idPhoto) {
        this.idPhoto = idPhoto;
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


    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }


    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }


    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }


    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }


    public void setServiceErrCode(long serviceErrCode) {
        this.serviceErrCode = serviceErrCode;
    }


    public void setServiceMessage(String serviceMessage) {
        this.serviceMessage = serviceMessage;
    }


    /**
     * Stores the caller's list without copying it.
     */
    public void setServiceProducts(List<ServiceProduct> serviceProducts) {
        this.serviceProducts = serviceProducts;
    }


    public void setSrvErrCode(long srvErrCode) {
        this.srvErrCode = srvErrCode;
    }


    public void setSrvMessage(String srvMessage) {
        this.srvMessage = srvMessage;
    }


    public void setState(String state) {
        this.state = state;
    }


    public void setSvvAccountId(long svvAccountId) {
        this.svvAccountId = svvAccountId;
    }


    public void setSvvAccountStatus(String svvAccountStatus) {
        this.svvAccountStatus = svvAccountStatus;
    }


    public void setSvvClientId(String svvClientId) {
        this.svvClientId = svvClientId;
    }


    public void setTextMessageOptIn(boolean textMessageOptIn) {
        this.textMessageOptIn = textMessageOptIn;
    }


    public void setUserId(long userId) {
        this.userId = userId;
    }


    public void setVideoAccountId(String videoAccountId) {
        this.videoAccountId = videoAccountId;
    }
}
