/*
 * Request body for asking for access, extending BaseRequest with seven string fields naming an
 * account, an inmate and a site. Every field is stored and returned as given, and each one is null
 * until its setter runs.
 */
package com.calrilor.videoclient.domain;

public class RequestAcessRequest extends BaseRequest {

	/**
	 * acctId and acctIdString are two separate fields; setting one does not fill or check the
	 * other.
	 */
	private String acctId;
	private String acctIdString;
	private String acctType;
	private String displayId;
	/**
	 * Stored as a string like every other field here, so no numeric format is enforced.
	 */
	private String inmateId;
	private String siteId;
	private String siteType;
	
	public String getAcctId() {
		return acctId;
	}

	public String getAcctIdString() {
		return acctIdString;
	}

	public String getAcctType() {
		return acctType;
	}

	public String getDisplayId() {
		return displayId;
	}

	public String getInmateId() {
		return inmateId;
	}

	public String getSiteId() {
		return siteId;
	}

	public String getSiteType() {
		return siteType;
	}

	public void setAcctId(String acctId) {
		this.acctId = acctId;
	}

	public void setAcctIdString(String acctIdString) {
		this.acctIdString = acctIdString;
	}

	public void setAcctType(String acctType) {
		this.acctType = acctType;
	}

	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}

	public void setInmateId(String inmateId) {
		this.inmateId = inmateId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setSiteType(String siteType) {
		this.siteType = siteType;
	}

}
