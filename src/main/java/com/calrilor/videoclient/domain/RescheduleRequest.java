/*
 * Request body for moving a visit to a new time, extending BaseRequest with an account id, an
 * appointment id, a display id and the new date-time, all as strings.
 */
package com.calrilor.videoclient.domain;

public class RescheduleRequest extends BaseRequest {

	private String acctId;
	private String aptId;
	private String displayId;
	/**
	 * A plain string, so no date format or time zone is checked here.
	 */
	private String newVisitDateTime;

	public String getAcctId() {
		return acctId;
	}

	public String getAptId() {
		return aptId;
	}

	public String getDisplayId() {
		return displayId;
	}

	public String getNewVisitDateTime() {
		return newVisitDateTime;
	}

	public void setAcctId(String acctId) {
		this.acctId = acctId;
	}

	public void setAptId(String aptId) {
		this.aptId = aptId;
	}

	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}

	public void setNewVisitDateTime(String newVisitDateTime) {
		this.newVisitDateTime = newVisitDateTime;
	}

}
