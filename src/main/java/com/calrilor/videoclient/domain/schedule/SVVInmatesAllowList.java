/*
 * Carries the same person and access fields as SVVInmateStatus, minus siteId, but keeps status as
 * free text. It has no logic: every setter stores its argument unchecked and every getter returns
 * it unchanged.
 */
package com.calrilor.videoclient.domain.schedule;

import java.io.Serializable;

public class SVVInmatesAllowList implements Serializable {

	private String  action;
	private String  customMessage;
	private String  dateRequested;
	private String  firstName;
	private String  jid;
	private String  lastName;
	/**
	 * Both int fields here are primitive, so locationId and userId read 0 until their setters run.
	 */
	private int     locationId;
	private String  pricingCategory;
	/**
	 * Plain String rather than an enum, so any spelling such as "Pending" or "PENDING" is kept as
	 * is, and callers must compare the text themselves.
	 */
	private String  status;
	private int     userId;

	public String getAction() {
		return action;
	}
	public String getCustomMessage() {
		return customMessage;
	}
	public String getDateRequested() {
		return dateRequested;
	}
	public String getFirstName() {
		return firstName;
	}
	public String getJid() {
		return jid;
	}
	public String getLastName() {
		return lastName;
	}
	public int getLocationId() {
		return locationId;
	}
	public String getPricingCategory() {
		return pricingCategory;
	}
		
	public String getStatus() {
		return status;
	}
	public int getUserId() {
		return userId;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setCustomMessage(String customMessage) {
		this.customMessage = customMessage;
	}
	public void setDateRequested(String dateRequested) {
		this.dateRequested = dateRequested;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public void setLocationId(int locationId) {
		this.locationId = locationId;
	}
	public void setPricingCategory(String pricingCategory) {
		this.pricingCategory = pricingCategory;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	

	
}
