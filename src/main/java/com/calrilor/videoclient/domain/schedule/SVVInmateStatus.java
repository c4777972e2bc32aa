/*
 * Holds one person's access record as a serializable bean; the nested Status enum carries Gson
 * names so its constants can be read from and written as JSON text. Every other field is stored
 * and returned exactly as given, with no checks or conversion.
 */
package com.calrilor.videoclient.domain.schedule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SVVInmateStatus implements Serializable {
	
	private String  action;
	private String  customMessage;
	private String  dateRequested;
	private String  firstName;
	private String  jid;
	private String  lastName;
	/**
	 * locationId and userId are primitive ints, so each reads 0 until set, and a 0 cannot be told
	 * apart from a missing id.
	 */
	private int     locationId;
	private String  pricingCategory;
	private String  siteId;
	/**
	 * When Gson fills this from JSON, a status text matching none of the names on the Status
	 * constants leaves it null.
	 */
	private Status  status;
	private int     userId;
	
	/**
	 * Each constant accepts two spellings, e.g. "APPROVED" or "Approved" both give
	 * INMATE_ACCESS_APPROVED while "approved" matches neither, and Gson writes the upper-case
	 * value back out.
	 */
	public enum Status {
		
		@SerializedName(value="PENDING", alternate="Pending")
		INMATE_ACCESS_PENDING,
		
		@SerializedName(value="APPROVED", alternate="Approved")
		INMATE_ACCESS_APPROVED,
		
		@SerializedName(value="BLOCKED", alternate="Blocked")
		INMATE_ACCESS_BLOCKED,
		
		@SerializedName(value="DENIED", alternate="Denied")
		INMATE_ACCESS_DENIED,
		
		@SerializedName(value="RESEND", alternate="Resend")
		INMATE_ACCESS_RESEND;
	}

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

	public String getSiteId() {
		return siteId;
	}

	public Status getStatus() {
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

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
