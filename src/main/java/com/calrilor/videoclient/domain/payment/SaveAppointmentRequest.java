/*
 * Gathers everything sent to save an appointment into one request object. That covers account,
 * contact and site identifiers, email and terminal strings, and nested AppointmentRequest,
 * CCRequest, InmateRequest, PaymentInRequest, RateInRequest and SVVSubscriptionRequest parts. It
 * extends BaseRequest, so whatever that base defines travels with these fields. Every member is a
 * plain getter or setter over its own field, so callers fill it field by field in any order, and
 * nothing checks that required parts are present.
 */
package com.calrilor.videoclient.domain.payment;

import com.calrilor.videoclient.domain.BaseRequest;

public class SaveAppointmentRequest extends BaseRequest {

	/**
	 * acctId and contactId are primitive longs and read 0 when never set, whereas the String and
	 * nested-object fields read null.
	 */
	private long acctId;
	private String acctType;
	private AppointmentRequest appointmentInfo;
	private long contactId;
	/**
	 * Setters store the caller's object reference, so later changes to a passed CCRequest,
	 * PaymentInRequest or other nested part show through this request.
	 */
	private CCRequest creditCardInfo;
	private String displayId;
	private String emailAddress;
	private InmateRequest inmateInfo;
	private String locationId;
	private String locationName;
	private PaymentInRequest paymentInfo;
	private RateInRequest rateInfo;
	/**
	 * siteId and locationId are Strings even though acctId and contactId are longs, so
	 * numeric-looking site values are not parsed here.
	 */
	private String siteId;
	private String siteName;
	private String siteType;
	/**
	 * Nothing here requires it; left unset it stays null, and any reader of getSubscriptionInfo
	 * gets null.
	 */
	private SVVSubscriptionRequest subscriptionInfo;
	private String terminalName;
	private String userName;
	private String verbiageReferenceCode;
	public long getAcctId() {
		return acctId;
	}
	public String getAcctType() {
		return acctType;
	}
	public AppointmentRequest getAppointmentInfo() {
		return appointmentInfo;
	}
	public long getContactId() {
		return contactId;
	}
	public CCRequest getCreditCardInfo() {
		return creditCardInfo;
	}
	public String getDisplayId() {
		return displayId;
	}
	public String getEmailAddress() {
		return emailAddress;
	}
	public InmateRequest getInmateInfo() {
		return inmateInfo;
	}
	public String getLocationId() {
		return locationId;
	}
	public String getLocationName() {
		return locationName;
	}
	public PaymentInRequest getPaymentInfo() {
		return paymentInfo;
	}
	public RateInRequest getRateInfo() {
		return rateInfo;
	}
	public String getSiteId() {
		return siteId;
	}
	public String getSiteName() {
		return siteName;
	}
	public String getSiteType() {
		return siteType;
	}
	public SVVSubscriptionRequest getSubscriptionInfo() {
		return subscriptionInfo;
	}
	public String getTerminalName() {
		return terminalName;
	}
	public String getUserName() {
		return userName;
	}
	public String getVerbiageReferenceCode() {
		return verbiageReferenceCode;
	}
	public void setAcctId(long acctId) {
		this.acctId = acctId;
	}
	public void setAcctType(String acctType) {
		this.acctType = acctType;
	}
	public void setAppointmentInfo(AppointmentRequest appointmentInfo) {
		this.appointmentInfo = appointmentInfo;
	}
	public void setContactId(long contactId) {
		this.contactId = contactId;
	}
	public void setCreditCardInfo(CCRequest creditCardInfo) {
		this.creditCardInfo = creditCardInfo;
	}
	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
	public void setInmateInfo(InmateRequest inmateInfo) {
		this.inmateInfo = inmateInfo;
	}
	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	public void setPaymentInfo(PaymentInRequest paymentInfo) {
		this.paymentInfo = paymentInfo;
	}
	public void setRateInfo(RateInRequest rateInfo) {
		this.rateInfo = rateInfo;
	}
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public void setSiteType(String siteType) {
		this.siteType = siteType;
	}
	public void setSubscriptionInfo(SVVSubscriptionRequest subscriptionInfo) {
		this.subscriptionInfo = subscriptionInfo;
	}
	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setVerbiageReferenceCode(String verbiageReferenceCode) {
		this.verbiageReferenceCode = verbiageReferenceCode;
	}
	
}
