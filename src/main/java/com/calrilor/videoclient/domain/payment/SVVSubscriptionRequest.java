/*
 * Carries subscription settings as a plain mutable bean that SaveAppointmentRequest holds in its
 * subscriptionInfo field. Each getter returns exactly what its setter last stored, with no
 * validation or derived values.
 */
package com.calrilor.videoclient.domain.payment;

public class SVVSubscriptionRequest {

	/**
	 * Both flags default to false, so a request built without calling either setter reports
	 * neither subscribed nor subscribing.
	 */
	private boolean subscribed;
	private boolean subscribing;
	private String subscriptionBillingGroupCode;
	/**
	 * Kept as a String, so no date parsing or format check happens here.
	 */
	private String subscriptionEndDate;
	private long svvSubscriptionId;
	private double svvSubscriptionRate;
	
	public String getSubscriptionBillingGroupCode() {
		return subscriptionBillingGroupCode;
	}
	public String getSubscriptionEndDate() {
		return subscriptionEndDate;
	}
	public long getSvvSubscriptionId() {
		return svvSubscriptionId;
	}
	public double getSvvSubscriptionRate() {
		return svvSubscriptionRate;
	}
	public boolean isSubscribed() {
		return subscribed;
	}
	public boolean isSubscribing() {
		return subscribing;
	}
	public void setSubscribed(boolean subscribed) {
		this.subscribed = subscribed;
	}
	public void setSubscribing(boolean subscribing) {
		this.subscribing = subscribing;
	}
	public void setSubscriptionBillingGroupCode(String subscriptionBillingGroupCode) {
		this.subscriptionBillingGroupCode = subscriptionBillingGroupCode;
	}
	public void setSubscriptionEndDate(String subscriptionEndDate) {
		this.subscriptionEndDate = subscriptionEndDate;
	}
	public void setSvvSubscriptionId(long svvSubscriptionId) {
		this.svvSubscriptionId = svvSubscriptionId;
	}
	public void setSvvSubscriptionRate(double svvSubscriptionRate) {
		this.svvSubscriptionRate = svvSubscriptionRate;
	}
		
}
