/*
 * Bundles an account type, billing info, contact info and site configuration in one Serializable
 * object. Each getter returns the reference last passed to its setter, and null until then;
 * setters store the object itself, so later changes to it are seen through this holder.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.appointment.BillingInfo;
import com.calrilor.videoclient.domain.appointment.SiteConfig;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;

import java.io.Serializable;

/**
 * Serializable container for account type, billing, contact and site configuration data.
 */
public class BaseHolder implements Serializable {	
	/**
	 * Typed as the LegacyAccountType enum rather than a string, so only that enum's constants can
	 * be stored.
	 */
	private LegacyAccountType accountType;
	private BillingInfo billingInfo;
	private ContactInfo contactInfo;
	private SiteConfig siteConfig;
	
	public LegacyAccountType getAccountType() {
		return accountType;
	}
	public BillingInfo getBillingInfo() {
		return billingInfo;
	}
	public ContactInfo getContactInfo() {
		return contactInfo;
	}
	public SiteConfig getSiteConfig() {
		return siteConfig;
	}
	public void setAccountType(LegacyAccountType accountType) {
		this.accountType = accountType;
	}
	public void setBillingInfo(BillingInfo billingInfo) {
		this.billingInfo = billingInfo;
	}
	public void setContactInfo(ContactInfo contactInfo) {
		this.contactInfo = contactInfo;
	}
	public void setSiteConfig(SiteConfig siteConfig) {
		this.siteConfig = siteConfig;
	}
	
	
}
