/*
 * Extends BaseRequest with a contact id, an email address and an email opt-in flag; contactId
 * defaults to 0 and emailOptIn to false until their setters run, and each value is stored as
 * given.
 */
package com.calrilor.videoclient.domain.settings;

import com.calrilor.videoclient.domain.BaseRequest;

public class UpdateAlertsRequest extends BaseRequest {
	private long contactId;
	private String emailAddress;
	private boolean emailOptIn;

	public long getContactId() {
		return contactId;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public boolean isEmailOptIn() {
		return emailOptIn;
	}

    public void setContactId(long contactId) {
		this.contactId = contactId;
	}

    public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

    public void setEmailOptIn(boolean emailOptIn) {
		this.emailOptIn = emailOptIn;
	}
}
