/*
 * Holds one person's identifying and placement details as nine independent String fields, each
 * read and written only through a plain getter and setter pair. Nothing is validated, trimmed or
 * derived, so every field stays null until its setter runs, and any value, including an empty
 * string, is kept as given.
 */
package com.calrilor.videoclient.domain.appointment;

import java.io.Serializable;

public class InmateInfo implements Serializable {

	/**
	 * The identifiers inmateId, inmateUid and telecoreUid are separate fields with no link kept
	 * between them, so setting one never changes another.
	 */
	private String firstName;
	private String housingUnit;
	private String inmateId;
	private String inmateUid;
	private String lastName;
	private String middleName;
	private String pin;
	private String spokenLanguage;
	private String telecoreUid;
	
	public String getFirstName() {
		return firstName;
	}
	public String getHousingUnit() {
		return housingUnit;
	}
	public String getInmateId() {
		return inmateId;
	}
	public String getInmateUid() {
		return inmateUid;
	}
	public String getLastName() {
		return lastName;
	}
	public String getMiddleName() {
		return middleName;
	}
	public String getPin() {
		return pin;
	}
	public String getSpokenLanguage() {
		return spokenLanguage;
	}
	public String getTelecoreUid() {
		return telecoreUid;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public void setHousingUnit(String housingUnit) {
		this.housingUnit = housingUnit;
	}
	public void setInmateId(String inmateId) {
		this.inmateId = inmateId;
	}
	public void setInmateUid(String inmateUid) {
		this.inmateUid = inmateUid;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}
	public void setPin(String pin) {
		this.pin = pin;
	}
	public void setSpokenLanguage(String spokenLanguage) {
		this.spokenLanguage = spokenLanguage;
	}
	public void setTelecoreUid(String telecoreUid) {
		this.telecoreUid = telecoreUid;
	}
}
