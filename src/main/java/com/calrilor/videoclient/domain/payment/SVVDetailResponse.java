/*
 * Holds one record's details: aptId, a confirmation flag, a location, a pin, a status and a
 * visitor, as plain properties with no validation. Unset fields read 0, false or null.
 */
package com.calrilor.videoclient.domain.payment;

import java.io.Serializable;

public class SVVDetailResponse implements Serializable {
	
private long aptId;
private boolean confirmFlag;
private String location;
/**
 * Stored as a String, so leading zeros are kept and no numeric format is enforced.
 */
private String pin;
/**
 * Free text; nothing here limits it to a fixed set of values.
 */
private String status;
private String visitor;

	public long getAptId() {
		return aptId;
	}

	public String getLocation() {
		return location;
	}

	public String getPin() {
		return pin;
	}

	public String getStatus() {
		return status;
	}

	public String getVisitor() {
		return visitor;
	}

	public boolean isConfirmFlag() {
		return confirmFlag;
	}
	
	
	  public void setAptId(long aptId) {
		this.aptId = aptId;
	}

	  public void setConfirmFlag(boolean confirmFlag) {
		this.confirmFlag = confirmFlag;
	}
	  
	  public void setLocation(String location) {
		this.location = location;
	}
	  
	  public void setPin(String pin) {
		this.pin = pin;
	}

	  public void setStatus(String status) {
		this.status = status;
	}
	
	 public void setVisitor(String visitor) {
		this.visitor = visitor;
	}
	
}
