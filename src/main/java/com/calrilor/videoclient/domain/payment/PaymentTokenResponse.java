/*
 * Carries a card token result: the token string, the id of its card-on-file provider, the customer
 * service id and phone number, and a cloudAvailable value held as text. It also has two separate
 * error code and message pairs, serviceErrCode with serviceMessage and srvErrCode with srvMessage.
 * All fields are plain properties with no checks; unset longs read 0 and strings read null.
 */
package com.calrilor.videoclient.domain.payment;

import java.io.Serializable;

public class PaymentTokenResponse implements Serializable {

	private long cardOnFileProviderId;
	private String cloudAvailable;
	/**
	 * Held as a plain String and returned as is. Nothing in this class masks or clears it.
	 */
	private String creditCardToken;
	private String custServiceId;
	private String phoneNumber;
	/**
	 * Setting this pair leaves srvErrCode and srvMessage unchanged, and the reverse is also true.
	 */
	private long serviceErrCode;
	private String serviceMessage;
	private long srvErrCode;
	private String srvMessage;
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
	

}
