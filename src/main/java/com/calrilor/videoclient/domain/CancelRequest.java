/*
 * Describes an appointment to cancel: the account, the appointment id and display id, its date and
 * time, the site, a status code, visit and visitor types, and whether the inmate paid. These
 * fields are added to BaseRequest's session fields and parameter map, and every accessor only
 * stores or returns its field.
 */
package com.calrilor.videoclient.domain;

public class CancelRequest extends BaseRequest {
	private String acctId;
	/**
	 * Kept as an unparsed string, so its format is whatever the caller supplies.
	 */
	private String appointmentDateTime;
	private String aptId;
	private String displayId;
	/**
	 * A primitive boolean read through isInmatePaid, so it is false unless set.
	 */
	private boolean inmatePaid;
	private String siteId;
	private String statusCode;
	private String visitType;
	private String visitorType;
	
	public CancelRequest(){}

	public String getAcctId() {
		return acctId;
	}

	public String getAppointmentDateTime() {
		return appointmentDateTime;
	}

	public String getAptId() {
		return aptId;
	}

	public String getDisplayId() {
		return displayId;
	}

	public String getSiteId() {
		return siteId;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public String getVisitType() {
		return visitType;
	}

	public String getVisitorType() {
		return visitorType;
	}

	public boolean isInmatePaid() {
		return inmatePaid;
	}

	public void setAcctId(String acctId) {
		this.acctId = acctId;
	}

	public void setAppointmentDateTime(String appointmentDateTime) {
		this.appointmentDateTime = appointmentDateTime;
	}

	public void setAptId(String aptId) {
		this.aptId = aptId;
	}

	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}

	public void setInmatePaid(boolean inmatePaid) {
		this.inmatePaid = inmatePaid;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public void setVisitType(String visitType) {
		this.visitType = visitType;
	}

	public void setVisitorType(String visitorType) {
		this.visitorType = visitorType;
	}
}
