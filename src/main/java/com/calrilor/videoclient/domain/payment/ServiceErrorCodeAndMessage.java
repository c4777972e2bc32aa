/*
 * Holds two code-and-message pairs, serviceErrCode with serviceMessage and srvErrCode with
 * srvMessage, plus cloudAvailable and custServiceId, as a Serializable bean. TokenResponse and
 * VideoCallPayment each embed one. SubscriptionResponse, TokenResponse and VideoCallPayment repeat
 * the same six fields without a shared supertype, so a change here does not carry over to them.
 */
package com.calrilor.videoclient.domain.payment;

import java.io.Serializable;

public class ServiceErrorCodeAndMessage implements Serializable {

	private String cloudAvailable;
	private String custServiceId;
	/**
	 * Both numeric codes default to 0 when unset.
	 */
	private long serviceErrCode;
	private String serviceMessage;
	private long srvErrCode;
	private String srvMessage;
	
		
	public String getCloudAvailable() {
		return cloudAvailable;
	}

	public String getCustServiceId() {
		return custServiceId;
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

	public void setCloudAvailable(String cloudAvailable) {
		this.cloudAvailable = cloudAvailable;
	}

	public void setCustServiceId(String custServiceId) {
		this.custServiceId = custServiceId;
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
