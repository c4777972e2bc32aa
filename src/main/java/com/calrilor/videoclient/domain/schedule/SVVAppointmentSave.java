/*
 * Carries a visit id, pin and terminal name as a plain serializable bean; setters store values
 * unchecked, and getters return them unchanged.
 */
package com.calrilor.videoclient.domain.schedule;

import java.io.Serializable;

public class SVVAppointmentSave implements Serializable {
	
	/**
	 * Primitive long, so it reads 0 until setVisitId is called.
	 */
	private long visitId;
	private String visitPin;
	private String visitorTerminalName;
	
	public long getVisitId() {
		return visitId;
	}
	public String getVisitPin() {
		return visitPin;
	}
	public String getVisitorTerminalName() {
		return visitorTerminalName;
	}
	public void setVisitId(long visitId) {
		this.visitId = visitId;
	}
	public void setVisitPin(String visitPin) {
		this.visitPin = visitPin;
	}
	public void setVisitorTerminalName(String visitorTerminalName) {
		this.visitorTerminalName = visitorTerminalName;
	}
	
	
	
	

}
