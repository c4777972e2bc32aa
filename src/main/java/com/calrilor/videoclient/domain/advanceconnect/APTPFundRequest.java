/*
 * Request body on top of BaseRequest for funding an account. It gathers the account and contact
 * ids, the card details, the billing address, the contact name, phone and email, and a list of
 * APTPNotification settings. Every field is reached only through a plain getter and setter, and
 * nothing checks that fields are present or consistent with one another, so the caller must fill
 * in whatever the receiving service needs before the request is sent. Unset primitive fields are
 * sent as 0 or false, and unset object fields as null.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.BaseRequest;

import java.util.List;

public class APTPFundRequest extends BaseRequest {
	/**
	 * Primitive long, reading 0 until set, the same as contactId and creditCardTypeId.
	 */
	private long accountId;
	private String accountTypeCode;
	private String address1;
	private String address2;
	/**
	 * Kept as a String, so leading zeros in a value such as 012 survive as typed.
	 */
	private String cardCVV;
	private String city;
	private long contactId;
	/**
	 * The expiry month and year are separate strings, so a value such as 05 keeps its leading
	 * zero, and no format is enforced here.
	 */
	private String creditCardExpireMonth;
	private String creditCardExpireYear;
	/**
	 * Kept as text, so the digits are never parsed into a number and long card numbers cannot
	 * overflow.
	 */
	private String creditCardNumber;
	private long creditCardTypeId;
	/**
	 * Stored apart from phoneNumber and isoCountryCode, so combining them into one full number is
	 * left to whoever reads the request.
	 */
	private String dialCode;
	private String emailAddress;
	private String firstName;
	private String isoCountryCode;
	private String lastName;
	/**
	 * Null until setNotifications is called; the setter stores the list it is given.
	 */
	private List<APTPNotification> notifications;
	private String phoneNumber;
	private String state;
	/**
	 * Primitive boolean that reads false unless it is set explicitly.
	 */
	private boolean updatePaymentInformation;
	private String verbiageReferenceCode;
	private String zipCode;

	public long getAccountId() {
		return accountId;
	}

	public String getAccountTypeCode() {
		return accountTypeCode;
	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getCardCVV() {
		return cardCVV;
	}

	public String getCity() {
		return city;
	}

	public long getContactId() {
		return contactId;
	}

	public String getCreditCardExpireMonth() {
		return creditCardExpireMonth;
	}

	public String getCreditCardExpireYear() {
		return creditCardExpireYear;
	}

	public String getCreditCardNumber() {
		return creditCardNumber;
	}

	public long getCreditCardTypeId() {
		return creditCardTypeId;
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

	public List<APTPNotification> getNotifications() {
		return notifications;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getState() {
		return state;
	}

	public String getVerbiageReferenceCode() {
		return verbiageReferenceCode;
	}

	public String getZipCode() {
		return zipCode;
	}

	public boolean isUpdatePaymentInformation() {
		return updatePaymentInformation;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public void setAccountTypeCode(String accountTypeCode) {
		this.accountTypeCode = accountTypeCode;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public void setCardCVV(String cardCVV) {
		this.cardCVV = cardCVV;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setContactId(long contactId) {
		this.contactId = contactId;
	}

	public void setCreditCardExpireMonth(String creditCardExpireMonth) {
		this.creditCardExpireMonth = creditCardExpireMonth;
	}

	public void setCreditCardExpireYear(String creditCardExpireYear) {
		this.creditCardExpireYear = creditCardExpireYear;
	}

	public void setCreditCardNumber(String creditCardNumber) {
		this.creditCardNumber = creditCardNumber;
	}

	public void setCreditCardTypeId(long creditCardTypeId) {
		this.creditCardTypeId = creditCardTypeId;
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

	public void setNotifications(List<APTPNotification> notifications) {
		this.notifications = notifications;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUpdatePaymentInformation(boolean updatePaymentInformation) {
		this.updatePaymentInformation = updatePaymentInformation;
	}

	public void setVerbiageReferenceCode(String verbiageReferenceCode) {
		this.verbiageReferenceCode = verbiageReferenceCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
