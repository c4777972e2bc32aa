/*
 * Holds one call record as a serializable bean: a phone number, when the call happened, the site's
 * name, city and state, its length in minutes, a total, a billing status and a dial code. Each
 * setter overwrites its field and each getter returns it as stored, with no conversion or checks.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import java.io.Serializable;

public class CallSummary implements Serializable
{
	private String phoneNumber;
	/**
	 * Date and time are separate strings, so any ordering, combining or parsing is up to callers.
	 */
	private String callDate;
	private String callTime;
	private String siteName;
	private String siteCity;
	private String siteState;
	/**
	 * Minutes and total are primitives, so a record whose setters were never called reports 0 and
	 * 0.0 rather than null.
	 */
	private int minutes;
	private double total;
	private String billStatus;
	private String dialCode;
	
	public String getBillStatus() {
		return billStatus;
	}
	public String getCallDate() {
		return callDate;
	}
	public String getCallTime() {
		return callTime;
	}
	public String getDialCode() {
		return dialCode;
	}
	public int getMinutes() {
		return minutes;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public String getSiteCity() {
		return siteCity;
	}
	public String getSiteName() {
		return siteName;
	}
	public String getSiteState() {
		return siteState;
	}
	public double getTotal() {
		return total;
	}
	public void setBillStatus(String billStatus) {
		this.billStatus = billStatus;
	}
	public void setCallDate(String callDate) {
		this.callDate = callDate;
	}
	public void setCallTime(String callTime) {
		this.callTime = callTime;
	}
	public void setDialCode(String dialCode) {
		this.dialCode = dialCode;
	}
	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public void setSiteCity(String siteCity) {
		this.siteCity = siteCity;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public void setSiteState(String siteState) {
		this.siteState = siteState;
	}
	public void setTotal(double total) {
		this.total = total;
	}
	
	
}
