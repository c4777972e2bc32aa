package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.BaseRequest;

/**
 * Replaces the card on file and billing address of a product account.
 */
public class ACUpdatePaymentInfo extends BaseRequest {
    private String firstName;
    private String lastName;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String postalCode;
    private String phoneNumber;
    private long accountId;
    private long contactId;
    private String creditCardDs;
    private int creditCardTypeId;
    private String creditCardNumber;
    private String creditCardExpireMonth;
    private String creditCardExpireYear;
    private String cardCvv;
    private String verbiageReferenceCode;
    private boolean updateCreditCardInfo;
    private String dialCode;
    private String isoCountryCode;
    private String accountStatus;
    private String accountType;
    private int cardOnFileProviderId;
    /**
     * Set only for call subscriptions (ACCALLSUBAUT or ACCALLSUBMAN).
     */
    private String paymentSource;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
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

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setCreditCardDs(String creditCardDs) {
        this.creditCardDs = creditCardDs;
    }

    public void setCreditCardTypeId(int creditCardTypeId) {
        this.creditCardTypeId = creditCardTypeId;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public void setCreditCardExpireMonth(String creditCardExpireMonth) {
        this.creditCardExpireMonth = creditCardExpireMonth;
    }

    public void setCreditCardExpireYear(String creditCardExpireYear) {
        this.creditCardExpireYear = creditCardExpireYear;
    }

    public void setCardCvv(String cardCvv) {
        this.cardCvv = cardCvv;
    }

    public void setVerbiageReferenceCode(String verbiageReferenceCode) {
        this.verbiageReferenceCode = verbiageReferenceCode;
    }

    public void setUpdateCreditCardInfo(boolean updateCreditCardInfo) {
        this.updateCreditCardInfo = updateCreditCardInfo;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public void setIsoCountryCode(String isoCountryCode) {
        this.isoCountryCode = isoCountryCode;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setCardOnFileProviderId(int cardOnFileProviderId) {
        this.cardOnFileProviderId = cardOnFileProviderId;
    }

    public void setPaymentSource(String paymentSource) {
        this.paymentSource = paymentSource;
    }
}
