/*
 * Serializable account record holding the id, type, balances, site, contact details, visitor type
 * and a cluster of status fields, with a plain getter and setter for each. Two class-wide integer
 * codes sit beside the per-account fields. Nothing in the class derives one field from another, so
 * callers must keep paired values in agreement, such as balance and displayBalance, or the three
 * status fields.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.enums.VisitorType;

import java.io.Serializable;

/**
 * Advance Connect account detail and its status.
 */
public class AccountDetail implements Serializable {
	/**
	 * Both codes, 4 and 2 here, are static but not final, so an assignment anywhere changes the
	 * value that every reader sees.
	 */
	public static int ADVANCE_CONNECT_CLOSED_STATUS = 4;
	public static int ADVANCE_CONNECT_PAYOR_ACCOUNT = 2;
	private long accountId;
	/**
	 * Status appears in three forms that are set independently: accountStatusCd as text, status as
	 * text and statusCd as an int. Setting one does not update the others.
	 */
	private String accountStatusCd;
	private String accountType;
	private boolean aptpActive;
	/**
	 * The numeric balance and the displayBalance string are set separately, so the displayed text
	 * reflects whatever the caller stored and not this number.
	 */
	private double balance;
	/**
	 * The three day counts are primitive ints that read 0 until they are set.
	 */
	private int daysInactive;
	private int daysToFirstWarn;
	private int daysToSecondWarn;
	private String dialedCountryCode;
	private String displayBalance;
	private String emailAddress;
	private String phoneNumber;
	private String siteId;
	private String siteName;
	private String status;
	private int statusCd;

	private String statusInformation;
	/**
	 * Null until setVisitorType is called.
	 */
	private VisitorType visitorType;

	/**
	 * Primitive boolean that reads false unless it is set.
	 */
	private boolean showLinks;

	/**
	 * Leaves every field at its Java default: 0 for numbers, false for booleans and null for
	 * strings and the enum.
	 */
	public AccountDetail() {
	}

	public long getAccountId() {
		return accountId;
	}

	public String getAccountStatusCd() {
		return accountStatusCd;
	}

	public String getAccountType() {
		return accountType;
	}

	public double getBalance() {
		return balance;
	}

	public int getDaysInactive() {
		return daysInactive;
	}

	public int getDaysToFirstWarn() {
		return daysToFirstWarn;
	}

	public int getDaysToSecondWarn() {
		return daysToSecondWarn;
	}

	public String getDialedCountryCode() {
		return dialedCountryCode;
	}

	public String getDisplayBalance() {
		return displayBalance;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getSiteId() {
		return siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public String getStatus() {
		return status;
	}

	public int getStatusCd() {
		return statusCd;
	}

	public String getStatusInformation() {
		return statusInformation;
	}

	public VisitorType getVisitorType() {
		return visitorType;
	}

	public boolean isAptpActive() {
		return aptpActive;
	}

	public boolean isShowLinks() {
		return showLinks;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public void setAccountStatusCd(String accountStatusCd) {
		this.accountStatusCd = accountStatusCd;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setAptpActive(boolean aptpActive) {
		this.aptpActive = aptpActive;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setDaysInactive(int daysInactive) {
		this.daysInactive = daysInactive;
	}

	public void setDaysToFirstWarn(int daysToFirstWarn) {
		this.daysToFirstWarn = daysToFirstWarn;
	}

	public void setDaysToSecondWarn(int daysToSecondWarn) {
		this.daysToSecondWarn = daysToSecondWarn;
	}

	public void setDialedCountryCode(String dialedCountryCode) {
		this.dialedCountryCode = dialedCountryCode;
	}

	public void setDisplayBalance(String displayBalance) {
		this.displayBalance = displayBalance;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setShowLinks(boolean showLinks) {
		this.showLinks = showLinks;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusCd(int statusCd) {
		this.statusCd = statusCd;
	}

	public void setStatusInformation(String statusInformation) {
		this.statusInformation = statusInformation;
	}

	public void setVisitorType(VisitorType visitorType) {
		this.visitorType = visitorType;
	}
}
