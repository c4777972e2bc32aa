/*
 * Groups a creditCardToken string, a cardOnFileProviderId, a phone number, the shared
 * cloudAvailable and custServiceId fields and code-and-message pairs, and three nested results
 * into one Serializable bean. Two nested results are PaymentTokenResponse objects in separate
 * fields, and the third is a ServiceErrorCodeAndMessage, so each one's status can be read on its
 * own. VideoCallPayment keeps one in tokenResponse.
 */
package com.calrilor.videoclient.domain.payment;

import java.io.Serializable;

public class TokenResponse implements Serializable{

	/**
	 * Primitive long, so it reads 0 when no provider id was set.
	 */
	private long cardOnFileProviderId;
	private String cloudAvailable;
	private ServiceErrorCodeAndMessage createUpdatePaymentInfoResponse;
	private String creditCardToken;
	private String custServiceId;
	/**
	 * Because the field name itself starts with get, JavaBeans naming yields
	 * getGetPaymentTokenResponse and setGetPaymentTokenResponse for a property named
	 * getPaymentTokenResponse. Renaming the field or its accessors changes that property name for
	 * anything that relies on it.
	 */
	private PaymentTokenResponse getPaymentTokenResponse;
	private String phoneNumber;
	private long serviceErrCode;
	private String serviceMessage;
	private long srvErrCode;
	private String srvMessage;
	private PaymentTokenResponse updatePaymentTokenResponse;
	
	public long getCardOnFileProviderId() {
		return cardOnFileProviderId;
	}
	public String getCloudAvailable() {
		return cloudAvailable;
	}
	public String getCreditCardToken() {
		return creditCardToken;
	}
	public String getCustServiceId() {
		return custServiceId;
	}
	public PaymentTokenResponse getGetPaymentTokenResponse() {
		return getPaymentTokenResponse;
	}
	public String getPhoneNumber() {
		return phoneNumber;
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
	public PaymentTokenResponse getUpdatePaymentTokenResponse() {
		return updatePaymentTokenResponse;
	}
	public void setCardOnFileProviderId(long cardOnFileProviderId) {
		this.cardOnFileProviderId = cardOnFileProviderId;
	}
	public void setCloudAvailable(String cloudAvailable) {
		this.cloudAvailable = cloudAvailable;
	}
	public void setCreditCardToken(String creditCardToken) {
		this.creditCardToken = creditCardToken;
	}
	public void setCustServiceId(String custServiceId) {
		this.custServiceId = custServiceId;
	}
	public void setGetPaymentTokenResponse(PaymentTokenResponse getPaymentTokenResponse) {
		this.getPaymentTokenResponse = getPaymentTokenResponse;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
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
	public void setUpdatePaymentTokenResponse(PaymentTokenResponse updatePaymentTokenResponse) {
		this.updatePaymentTokenResponse = updatePaymentTokenResponse;
	}
	
}
