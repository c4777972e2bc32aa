/*
 * Groups the appointment, both parties' details and devices, and an id string for one live visit
 * into a single serializable holder. The setters store references only, except
 * setAppointmentVideoBackend, which writes through to the held AppointmentInfo.
 */
package com.calrilor.videoclient.domain.appointment;

import java.io.Serializable;

public class LiveVisitList implements Serializable{

	private AppointmentInfo appointmentInfo;
	private InmateDevice 	inmateDevice;
	private InmateInfo 		inmateInfo;
	private String 			vdrId;
	private VisitorDevice 	visitorDevice;
	private VisitorInfo 	visitorInfo;
	
	public AppointmentInfo getAppointmentInfo() {
		return appointmentInfo;
	}
	public InmateDevice getInmateDevice() {
		return inmateDevice;
	}
	public InmateInfo getInmateInfo() {
		return inmateInfo;
	}
	public String getVdrId() {
		return vdrId;
	}
	public VisitorDevice getVisitorDevice() {
		return visitorDevice;
	}
	public VisitorInfo getVisitorInfo() {
		return visitorInfo;
	}
	public void setAppointmentInfo(AppointmentInfo appointmentInfo) {
		this.appointmentInfo = appointmentInfo;
	}
	/**
	 * Delegates to the stored AppointmentInfo, so setAppointmentInfo must be called first; with
	 * none set, this throws NullPointerException.
	 */
	public void setAppointmentVideoBackend(int videoBackend) {
		appointmentInfo.setVideoBackend(videoBackend);
	}
	public void setInmateDevice(InmateDevice inmateDevice) {
		this.inmateDevice = inmateDevice;
	}
	public void setInmateInfo(InmateInfo inmateInfo) {
		this.inmateInfo = inmateInfo;
	}
	public void setVdrId(String vdrId) {
		this.vdrId = vdrId;
	}
	public void setVisitorDevice(VisitorDevice visitorDevice) {
		this.visitorDevice = visitorDevice;
	}
	public void setVisitorInfo(VisitorInfo visitorInfo) {
		this.visitorInfo = visitorInfo;
	}
	
	@Override
	public String toString() {
		return "LiveViewList [visitorInfo = " + visitorInfo
				+ ", vdrId = " + vdrId + ", inmateDevice = "
				+ inmateDevice + ", inmateInfo = " + inmateInfo
				+ ", visitorDevice = " + visitorDevice
				+ ", appointmentInfo = " + appointmentInfo + "]";
	}
	
	
}
