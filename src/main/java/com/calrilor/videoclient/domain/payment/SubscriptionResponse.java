/*
 * Pairs the same status fields as ServiceErrorCodeAndMessage with a subscriptionId in a
 * Serializable bean. VideoCallPayment holds one in its subscriptionResponse field, and every
 * member only reads or writes its own field.
 */
package com.calrilor.videoclient.domain.payment;

import java.io.Serializable;

public class SubscriptionResponse implements Serializable {

	private String cloudAvailable;
	private String custServiceId;
	private long serviceErrCode;
	private String serviceMessage;
	private long srvErrCode;
	private String srvMessage;
	/**
	 * A String here, while VideoCallPayment keeps its own subscriptionId as a long. Copying
	 * between them needs an explicit conversion such as Long.parseLong, which throws
	 * NumberFormatException on null or non-numeric text.
	 */
	private String subscriptionId;
	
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
	public String getSubscriptionId() {
		return subscriptionId;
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
	public void setSubscriptionId(String subscriptionId) {
		this.subscriptionId = subscriptionId;
	}
}
