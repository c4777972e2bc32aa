/*
 * Collects the inputs for a hold request on a visit: account and display ids, inmate, location,
 * site, start time and duration, payment type, the relationship, the primary visitor's details and
 * any additional visitors. It extends BaseRequest, so the session fields and the free-form
 * parameter map travel with it. Each accessor just stores or returns its field, no field is
 * required or validated here, and times, dates and duration stay as strings formatted by the
 * caller.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.appointment.AdditionalVisitor;
import com.calrilor.videoclient.domain.enums.VisitorType;

import java.util.List;

public class HoldRequest extends BaseRequest {
	private String acctId;
	private String displayId;
	/**
	 * A String rather than a number, so any unit or format is left to the caller and to whatever
	 * reads the request.
	 */
	private String duration;
	private String inmateId;
	private String locationId;
	private String paymentType;
	/**
	 * A primitive long that reads 0 when unset; relationshipName is a separate field and is not
	 * derived from it.
	 */
	private long relationshipId;
	private String relationshipName;
	private String siteId;
	private String startDateTime;
	private String visitType;
	private String visitorDOB;
	private String visitorEmail;
	private String visitorFirstName;
	private String visitorLastName;
	private String visitorPhone;
	/**
	 * Uses the VisitorType enum, whereas CancelRequest keeps its visitorType as a plain String.
	 */
	private VisitorType visitorType;
	/**
	 * Extra visitors beyond the one described by the visitor fields above; null until setVisitors
	 * is called, and the getter returns the stored list itself, so changes to it alter this
	 * request.
	 */
	private List<AdditionalVisitor> visitors;
	
	public HoldRequest(){}

	public String getAcctId() {
		return acctId;
	}

	public String getDisplayId() {
		return displayId;
	}

	public String getDuration() {
		return duration;
	}

	public String getInmateId() {
		return inmateId;
	}

	public String getLocationId() {
		return locationId;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public long getRelationshipId() {
		return relationshipId;
	}

	public String getRelationshipName() {
		return relationshipName;
	}

	public String getSiteId() {
		return siteId;
	}

	public String getStartDateTime() {
		return startDateTime;
	}

	public String getVisitType() {
		return visitType;
	}

	public String getVisitorDOB() {
		return visitorDOB;
	}

	public String getVisitorEmail() {
		return visitorEmail;
	}

	public String getVisitorFirstName() {
		return visitorFirstName;
	}

	public String getVisitorLastName() {
		return visitorLastName;
	}

	public String getVisitorPhone() {
		return visitorPhone;
	}

	public VisitorType getVisitorType() {
		return visitorType;
	}

	public List<AdditionalVisitor> getVisitors() {
		return visitors;
	}

	public void setAcctId(String acctId) {
		this.acctId = acctId;
	}

	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setInmateId(String inmateId) {
		this.inmateId = inmateId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public void setRelationshipId(long relationshipId) {
		this.relationshipId = relationshipId;
	}

	public void setRelationshipName(String relationshipName) {
		this.relationshipName = relationshipName;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setStartDateTime(String startDateTime) {
		this.startDateTime = startDateTime;
	}

	public void setVisitType(String visitType) {
		this.visitType = visitType;
	}

	public void setVisitorDOB(String visitorDOB) {
		this.visitorDOB = visitorDOB;
	}

	public void setVisitorEmail(String visitorEmail) {
		this.visitorEmail = visitorEmail;
	}

	public void setVisitorFirstName(String visitorFirstName) {
		this.visitorFirstName = visitorFirstName;
	}

	public void setVisitorLastName(String visitorLastName) {
		this.visitorLastName = visitorLastName;
	}

	public void setVisitorPhone(String visitorPhone) {
		this.visitorPhone = visitorPhone;
	}

	public void setVisitorType(VisitorType visitorType) {
		this.visitorType = visitorType;
	}

	public void setVisitors(List<AdditionalVisitor> visitors) {
		this.visitors = visitors;
	}
	
	
}
