/*
 * Holds the billing and scheduling terms of one subscription as a serializable bean that SVVSite
 * nests. It mixes types: codes, descriptions and every date are strings, amounts are doubles, ids
 * and counts are ints, strings or a double, and activity flags are booleans. No field is derived
 * from another, so each setter updates just its own value, and callers keep related fields in
 * step.
 */
package com.calrilor.videoclient.domain.schedule;

import java.io.Serializable;

public class SVVSubscription implements Serializable {
	
	/**
	 * Each code here has a matching description field (billing group, call type, cancel reason);
	 * the two are set separately, and nothing checks that they agree.
	 */
	private String  billingGroupCode;
	private String  billingGroupDesc;
	private String  callTypeCode;
	private String  callTypeDesc;
	private String  cancelReasonCode;
	private String  cancelReasonDesc;
	/**
	 * Dates are kept as raw text with no parsing, so ordering or comparing them, e.g. checking
	 * startDate before endDate, is left to the caller and depends on the text format supplied.
	 */
	private String  endDate;
	/**
	 * Set independently of rate; a rate of 12.5 is not turned into any formatted text here, so the
	 * two can disagree if only one is updated.
	 */
	private String  formattedRate;
	/**
	 * An int limit, while scheduledVisitCount is a String, so comparing current visits against
	 * this limit needs the count parsed first; maxVisitsScheduled is a separate flag that is not
	 * computed from either.
	 */
	private int     maxConcurrentVisitCount;
	private boolean maxVisitsScheduled;
	private String  nextBillingDate;
	private String  pricingCategory;
	private double  rate;
	/**
	 * The active flags for rate, rate plan and rate structure are independent booleans; a false in
	 * one does not change the others.
	 */
	private boolean rateIsActive;
	/**
	 * Held as a double, so an id of 12 reads back as 12.0, and printing it directly shows the
	 * fraction.
	 */
	private double  ratePlanId;
	private boolean ratePlanIsActive;
	private String  rateStartDate;
	private boolean rateStructIsActive;
	private String  renewDate;
	private String  scheduledVisitCount;
	private String  serviceGroupCode;
	private String  siteId;
	private String  siteName;
	private String  startDate;
	/**
	 * subscribed and userSubscribed are two separate flags, set apart from each other; like every
	 * primitive field here, they read false or 0 until their setter runs.
	 */
	private boolean subscribed;
	private int     subscriptionId;
	private boolean userSubscribed;
	
	
	
	
	public String getBillingGroupCode() {
		return billingGroupCode;
	}
	public String getBillingGroupDesc() {
		return billingGroupDesc;
	}
	public String getCallTypeCode() {
		return callTypeCode;
	}
	public String getCallTypeDesc() {
		return callTypeDesc;
	}
	public String getCancelReasonCode() {
		return cancelReasonCode;
	}
	public String getCancelReasonDesc() {
		return cancelReasonDesc;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getFormattedRate() {
		return formattedRate;
	}
	public int getMaxConcurrentVisitCount() {
		return maxConcurrentVisitCount;
	}
	public String getNextBillingDate() {
		return nextBillingDate;
	}
	public String getPricingCategory() {
		return pricingCategory;
	}
	public double getRate() {
		return rate;
	}
	public double getRatePlanId() {
		return ratePlanId;
	}
	public String getRateStartDate() {
		return rateStartDate;
	}
	public String getRenewDate() {
		return renewDate;
	}
	public String getScheduledVisitCount() {
		return scheduledVisitCount;
	}
	public String getServiceGroupCode() {
		return serviceGroupCode;
	}
	public String getSiteId() {
		return siteId;
	}
	public String getSiteName() {
		return siteName;
	}
	public String getStartDate() {
		return startDate;
	}
	public int getSubscriptionId() {
		return subscriptionId;
	}
	public boolean isMaxVisitsScheduled() {
		return maxVisitsScheduled;
	}
	public boolean isRateIsActive() {
		return rateIsActive;
	}
	public boolean isRatePlanIsActive() {
		return ratePlanIsActive;
	}
	public boolean isRateStructIsActive() {
		return rateStructIsActive;
	}
	public boolean isSubscribed() {
		return subscribed;
	}
	public boolean isUserSubscribed() {
		return userSubscribed;
	}
	public void setBillingGroupCode(String billingGroupCode) {
		this.billingGroupCode = billingGroupCode;
	}
	public void setBillingGroupDesc(String billingGroupDesc) {
		this.billingGroupDesc = billingGroupDesc;
	}
	public void setCallTypeCode(String callTypeCode) {
		this.callTypeCode = callTypeCode;
	}
	public void setCallTypeDesc(String callTypeDesc) {
		this.callTypeDesc = callTypeDesc;
	}
	public void setCancelReasonCode(String cancelReasonCode) {
		this.cancelReasonCode = cancelReasonCode;
	}
	public void setCancelReasonDesc(String cancelReasonDesc) {
		this.cancelReasonDesc = cancelReasonDesc;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setFormattedRate(String formattedRate) {
		this.formattedRate = formattedRate;
	}
	public void setMaxConcurrentVisitCount(int maxConcurrentVisitCount) {
		this.maxConcurrentVisitCount = maxConcurrentVisitCount;
	}
	public void setMaxVisitsScheduled(boolean maxVisitsScheduled) {
		this.maxVisitsScheduled = maxVisitsScheduled;
	}
	public void setNextBillingDate(String nextBillingDate) {
		this.nextBillingDate = nextBillingDate;
	}
	public void setPricingCategory(String pricingCategory) {
		this.pricingCategory = pricingCategory;
	}
	public void setRate(double rate) {
		this.rate = rate;
	}
	public void setRateIsActive(boolean rateIsActive) {
		this.rateIsActive = rateIsActive;
	}
	public void setRatePlanId(double ratePlanId) {
		this.ratePlanId = ratePlanId;
	}
	public void setRatePlanIsActive(boolean ratePlanIsActive) {
		this.ratePlanIsActive = ratePlanIsActive;
	}
	public void setRateStartDate(String rateStartDate) {
		this.rateStartDate = rateStartDate;
	}
	public void setRateStructIsActive(boolean rateStructIsActive) {
		this.rateStructIsActive = rateStructIsActive;
	}
	public void setRenewDate(String renewDate) {
		this.renewDate = renewDate;
	}
	public void setScheduledVisitCount(String scheduledVisitCount) {
		this.scheduledVisitCount = scheduledVisitCount;
	}
	public void setServiceGroupCode(String serviceGroupCode) {
		this.serviceGroupCode = serviceGroupCode;
	}
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setSubscribed(boolean subscribed) {
		this.subscribed = subscribed;
	}
	public void setSubscriptionId(int subscriptionId) {
		this.subscriptionId = subscriptionId;
	}
	public void setUserSubscribed(boolean userSubscribed) {
		this.userSubscribed = userSubscribed;
	}
	
	

}
