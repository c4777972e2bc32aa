/*
 * Carries a customer's billing identity and card-on-file data as a serializable BaseResponse
 * subclass: the same service status fields as ContactInfo, name, address and contact fields, then
 * card details such as token, provider id, type id, description, last four digits, full number,
 * expiry and CVV, plus a list of CardOnFileDetail entries. All members are plain get/set pairs
 * with no checks or conversions, so nothing here keeps the single-card fields consistent with the
 * list, or creditCardLast4Nr consistent with creditCardNumber. cloudAvailable is a String here,
 * unlike the boolean in ContactInfo, so code moving that value between the two must convert it.
 */
package com.calrilor.videoclient.domain.payment;

import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.agreements.CardOnFileDetail;

import java.io.Serializable;
import java.util.List;

public class CreditCardPaymentInfo extends BaseResponse implements Serializable {

    private String custServiceId;
    private String srvMessage;
    /**
     * As in ContactInfo, two separate error code and message pairs are held and neither is derived
     * from the other; both codes read 0 when unset.
     */
    private long srvErrCode;
    private long serviceErrCode;
    private String serviceMessage;


    private String firstName;
    private String lastName;
    private String dialCode;
    private String phoneNumber;
    private String address;
    private String address2;
    private String city;
    private String state;
    private String postalCode;
    private String isoCountryCode;
    private String emailAddress;
    /**
     * A String that reads null when unset; nothing here turns it into a boolean.
     */
    private String cloudAvailable;
    /**
     * A long that reads 0 when unset, the same type as CCRequest's creditCardToken, so the value
     * copies across without conversion.
     */
    private long creditCardToken;
    /**
     * Provider and type ids are ints that read 0 when unset; copying creditCardTypeId into
     * CCRequest's long cardType widens it with no loss, but copying back needs a narrowing cast.
     */
    private int cardOnFileProviderId;
    private int creditCardTypeId;
    private String creditCardDs;
    /**
     * The last four digits are stored on their own and are never derived from creditCardNumber
     * here, so the two can differ if set separately.
     */
    private String creditCardLast4Nr;
    private String creditCardNumber;
    /**
     * A long that reads 0 when unset.
     */
    private long accountId;
    /**
     * Expiry month and year are strings, like CCRequest's cardExpiryMth and cardExpiryYr; the
     * field names differ, so mapping between the classes is done field by field.
     */
    private String creditCardExpireMonth;
    private String creditCardExpireYear;
    private String accountType;
    private String accountStatus;
    private String cardCvv;
    /**
     * May be null, and it is held by reference, not copied.
     */
    private List<CardOnFileDetail> cardOnFileDetailList;


    public long getAccountId() {
        return accountId;
    }


    public String getAccountStatus() {
        return accountStatus;
    }


    public String getAccountType() {
        return accountType;
    }


    public String getAddress() {
        return address;
    }


    public String getAddress2() {
        return address2;
    }


    public String getCardCvv() {
        return cardCvv;
    }


    /**
     * Returns the stored list itself, or null.
     */
    public List<CardOnFileDetail> getCardOnFileDetailList() {
        return cardOnFileDetailList;
    }


    public int getCardOnFileProviderId() {
        return cardOnFileProviderId;
    }


    public String getCity() {
        return city;
    }


    public String getCloudAvailable() {
        return cloudAvailable;
    }


    public String getCreditCardDs() {
        return creditCardDs;
    }


    public String getCreditCardExpireMonth() {
        return creditCardExpireMonth;
    }


    public String getCreditCardExpireYear() {
        return creditCardExpireYear;
    }


    public String getCreditCardLast4Nr() {
        return creditCardLast4Nr;
    }


    public String getCreditCardNumber() {
        return creditCardNumber;
    }


    public long getCreditCardToken() {
        return creditCardToken;
    }


    public int getCreditCardTypeId() {
        return creditCardTypeId;
    }


    public String getCustServiceId() {
        return custServiceId;
    }


    public String getDialCode() {
        return dialCode;
    }


    public String getEmailAddress() {
        return emailAddress;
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


    public long getSrvErrCode() {
        return srvErrCode;
    }


    public String getSrvMessage() {
        return srvMessage;
    }


    public String getState() {
        return state;
    }


    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }


    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }


    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }


    public void setAddress(String address) {
        this.address = address;
    }


    public void setAddress2(String address2) {
        this.address2 = address2;
    }


    public void setCardCvv(String cardCvv) {
        this.cardCvv = cardCvv;
    }


    /**
     * Keeps the caller's list without copying, so later changes to that list show through
     * getCardOnFileDetailList.
     */
    public void setCardOnFileDetailList(List<CardOnFileDetail> cardOnFileDetailList) {
        this.cardOnFileDetailList = cardOnFileDetailList;
    }


    public void setCardOnFileProviderId(int cardOnFileProviderId) {
        this.cardOnFileProviderId = cardOnFileProviderId;
    }


    public void setCity(String city) {
        this.city = city;
    }


    public void setCloudAvailable(String cloudAvailable) {
        this.cloudAvailable = cloudAvailable;
    }


    public void setCreditCardDs(String creditCardDs) {
        this.creditCardDs = creditCardDs;
    }


    public void setCreditCardExpireMonth(String creditCardExpireMonth) {
        this.creditCardExpireMonth = creditCardExpireMonth;
    }


    public void setCreditCardExpireYear(String creditCardExpireYear) {
        this.creditCardExpireYear = creditCardExpireYear;
    }


    public void setCreditCardLast4Nr(String creditCardLast4Nr) {
        this.creditCardLast4Nr = creditCardLast4Nr;
    }


    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }


    public void setCreditCardToken(long creditCardToken) {
        this.creditCardToken = creditCardToken;
    }


    public void setCreditCardTypeId(int creditCardTypeId) {
        this.creditCardTypeId = creditCardTypeId;
    }


    public void setCustServiceId(String custServiceId) {
        this.custServiceId = custServiceId;
    }


    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }


    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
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


    public void setSrvErrCode(long srvErrCode) {
        this.srvErrCode = srvErrCode;
    }


    public void setSrvMessage(String srvMessage) {
        this.srvMessage = srvMessage;
    }


    public void setState(String state) {
        this.state = state;
    }
}
