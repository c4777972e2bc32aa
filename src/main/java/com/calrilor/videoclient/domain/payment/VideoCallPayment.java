/*
 * Aggregates the pieces of a video call payment into one Serializable bean. The shared
 * cloudAvailable, custServiceId and code-and-message fields sit at top level, next to nested
 * CallResponse, JSONPaymentResponse, SubscriptionResponse, SVVResponse, TokenResponse and
 * ServiceErrorCodeAndMessage parts. Each nested part carries its own status fields, so top-level
 * codes and nested codes are independent values. VideoCallPaymentResponse wraps one instance as
 * its result.
 */
package com.calrilor.videoclient.domain.payment;

import java.io.Serializable;

public class VideoCallPayment implements Serializable {

	/**
	 * Nested fields read null until set, and getters hand back the stored reference itself.
	 */
	private CallResponse callResponse;
	private String cloudAvailable;
	private String custServiceId;
	private JSONPaymentResponse paymentResponse;
	private long serviceErrCode;
	private String serviceMessage;
	private long srvErrCode;
	private String srvMessage;
	/**
	 * A long here, while SubscriptionResponse.subscriptionId is a String. The two are separate
	 * fields, and nothing keeps them equal.
	 */
	private long subscriptionId;
	private SubscriptionResponse subscriptionResponse;
	private SVVResponse svvResponse;
	private TokenResponse tokenResponse;
	/**
	 * Held as a float, which keeps about seven significant digits: setting 123456.78f stores
	 * 123456.78125, the nearest float value.
	 */
	private float totalPaymentAmount;
	/**
	 * Typed as ServiceErrorCodeAndMessage, so it carries only status fields and no subscription
	 * data of its own.
	 */
	private ServiceErrorCodeAndMessage updateSubscriptionResponse;
	
	
	public CallResponse getCallResponse() {
		return callResponse;
	}
	public String getCloudAvailable() {
		return cloudAvailable;
	}
	public String getCustServiceId() {
		return custServiceId;
	}
	public JSONPaymentResponse getPaymentResponse() {
		return paymentResponse;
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
	public long getSubscriptionId() {
		return subscriptionId;
	}
	public SubscriptionResponse getSubscriptionResponse() {
		return subscriptionResponse;
	}
	public SVVResponse getSvvResponse() {
		return svvResponse;
	}
	public TokenResponse getTokenResponse() {
		return tokenResponse;
	}
	public float getTotalPaymentAmount() {
		return totalPaymentAmount;
	}
	public ServiceErrorCodeAndMessage getUpdateSubscriptionResponse() {
		return updateSubscriptionResponse;
	}
	public void setCallResponse(CallResponse callResponse) {
		this.callResponse = callResponse;
	}
	public void setCloudAvailable(String cloudAvailable) {
		this.cloudAvailable = cloudAvailable;
	}
	public void setCustServiceId(String custServiceId) {
		this.custServiceId = custServiceId;
	}
	public void setPaymentResponse(JSONPaymentResponse paymentResponse) {
		this.paymentResponse = paymentResponse;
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
	public void setSubscriptionId(long subscriptionId) {
		this.subscriptionId = subscriptionId;
	}
	public void setSubscriptionResponse(SubscriptionResponse subscriptionResponse) {
		this.subscriptionResponse = subscriptionResponse;
	}
	public void setSvvResponse(SVVResponse svvResponse) {
		this.svvResponse = svvResponse;
	}
	public void setTokenResponse(TokenResponse tokenResponse) {
		this.tokenResponse = tokenResponse;
	}
	public void setTotalPaymentAmount(float totalPaymentAmount) {
		this.totalPaymentAmount = totalPaymentAmount;
	}
	public void setUpdateSubscriptionResponse(ServiceErrorCodeAndMessage updateSubscriptionResponse) {
		this.updateSubscriptionResponse = updateSubscriptionResponse;
	}
	
}
