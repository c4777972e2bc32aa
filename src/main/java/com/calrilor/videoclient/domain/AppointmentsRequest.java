/*
 * Holds the identifiers for an appointments request on top of the session fields inherited from
 * BaseRequest, and every accessor reads or writes its field directly with no validation.
 */
package com.calrilor.videoclient.domain;

public class AppointmentsRequest extends BaseRequest {
	
	/**
	 * A primitive long, so a request that never calls setAppointmentId carries 0, which cannot be
	 * told apart from an explicit 0.
	 */
	private long appointmentId;
	private String migrationIndicator;
	private String siteId;
	private String targetSvvMasterUuid;
	private String visitorEmail;
	
	public AppointmentsRequest(){}

	public long getAppointmentId() {
		return appointmentId;
	}

	public String getMigrationIndicator() {
		return migrationIndicator;
	}

	public String getSiteId() {
		return siteId;
	}

	public String getTargetSvvMasterUuid() {
		return targetSvvMasterUuid;
	}

	public String getVisitorEmail() {
		return visitorEmail;
	}

	public void setAppointmentId(long appointmentId) {
		this.appointmentId = appointmentId;
	}

	public void setMigrationIndicator(String migrationIndicator) {
		this.migrationIndicator = migrationIndicator;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setTargetSvvMasterUuid(String targetSvvMasterUuid) {
		this.targetSvvMasterUuid = targetSvvMasterUuid;
	}

	public void setVisitorEmail(String visitorEmail) {
		this.visitorEmail = visitorEmail;
	}
}
