/*
 * Carries the inputs for applying a coupon to a charge: an account, an amount, the coupon code,
 * location details and whether credit is used. These fields sit alongside the session fields and
 * parameter map inherited from BaseRequest, and every accessor only stores or returns its field
 * without checking or converting anything.
 */
package com.calrilor.videoclient.domain;

public class ApplyCouponRequest extends BaseRequest {
	private String acctId;
	private String acctType;
	/**
	 * A primitive double, so an amount that is never set reads as 0.0 rather than null.
	 */
	private double amount;
	private String couponCode;
	private String isoCountryCode;
	private String siteId;
	private boolean useCredit;
	private String zipCode;
	
	public ApplyCouponRequest(){}

	public String getAcctId() {
		return acctId;
	}

	public String getAcctType() {
		return acctType;
	}

	public double getAmount() {
		return amount;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public String getIsoCountryCode() {
		return isoCountryCode;
	}

	public String getSiteId() {
		return siteId;
	}

	public String getZipCode() {
		return zipCode;
	}

	public boolean isUseCredit() {
		return useCredit;
	}

	public void setAcctId(String acctId) {
		this.acctId = acctId;
	}

	public void setAcctType(String acctType) {
		this.acctType = acctType;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public void setIsoCountryCode(String isoCountryCode) {
		this.isoCountryCode = isoCountryCode;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setUseCredit(boolean useCredit) {
		this.useCredit = useCredit;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}	
}
