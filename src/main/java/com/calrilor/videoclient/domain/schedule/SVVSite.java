/*
 * Describes one site as a serializable bean: text identifiers and flags, separate enum status
 * pairs for on-site and remote visits, and one nested SVVSubscription. Nothing is computed; each
 * setter stores its argument and each getter returns it as is. Java serialization of a site also
 * writes the nested subscription, which works because SVVSubscription implements Serializable as
 * well.
 */
package com.calrilor.videoclient.domain.schedule;

import com.calrilor.videoclient.domain.enums.FacilityStatus;
import com.calrilor.videoclient.domain.enums.FacilityUIStatus;

import java.io.Serializable;

public class SVVSite implements Serializable {

	private String				customerId;
	private String				displayId;
	private String     			displayName;
	private String     			facilityResponse;
	private String              migrationIndicator;
	/**
	 * On-site and remote status each come as a FacilityStatus plus a FacilityUIStatus; the class
	 * does not derive one from the other, so a setter call updates only its own field.
	 */
	private FacilityStatus      onSiteStatus;
	/**
	 * Flags such as this one, onSiteVisit and remoteVisit are held as strings, not booleans, so
	 * callers compare the text value themselves.
	 */
	private String      		onSiteUserAccountNeeded;
	private String      		onSiteVisit;
	private FacilityUIStatus    onsiteUIStatus;
	private FacilityStatus		remoteSiteStatus;
	private FacilityUIStatus	remoteUIStatus;
	private String      		remoteVisit;
	private String      		siteAdded;
	/**
	 * SVVSubscription has its own siteId; nothing here keeps this one equal to svvSubDetail's, so
	 * the two can differ.
	 */
	private String		   	  	siteId;
	private String       		state;
	/**
	 * Null until setSvvSubDetail runs; getSvvSubDetail returns the same object reference, so
	 * changes made through it show up in this site.
	 */
	private SVVSubscription		svvSubDetail;
	
	
	
	public String getCustomerId() {
		return customerId;
	}
	public String getDisplayId() {
		return displayId;
	}
	public String getDisplayName() {
		return displayName;
	}
	public String getFacilityResponse() {
		return facilityResponse;
	}
	public String getMigrationIndicator() {
		return migrationIndicator;
	}
	public FacilityStatus getOnSiteStatus() {
		return onSiteStatus;
	}
	public String getOnSiteUserAccountNeeded() {
		return onSiteUserAccountNeeded;
	}
	public String getOnSiteVisit() {
		return onSiteVisit;
	}
	public FacilityUIStatus getOnsiteUIStatus() {
		return onsiteUIStatus;
	}
	public FacilityStatus getRemoteSiteStatus() {
		return remoteSiteStatus;
	}
	public FacilityUIStatus getRemoteUIStatus() {
		return remoteUIStatus;
	}
	public String getRemoteVisit() {
		return remoteVisit;
	}
	public String getSiteAdded() {
		return siteAdded;
	}
	public String getSiteId() {
		return siteId;
	}
	public String getState() {
		return state;
	}
	public SVVSubscription getSvvSubDetail() {
		return svvSubDetail;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public void setFacilityResponse(String facilityResponse) {
		this.facilityResponse = facilityResponse;
	}
	public void setMigrationIndicator(String migrationIndicator) {
		this.migrationIndicator = migrationIndicator;
	}
	public void setOnSiteStatus(FacilityStatus onSiteStatus) {
		this.onSiteStatus = onSiteStatus;
	}
	public void setOnSiteUserAccountNeeded(String onSiteUserAccountNeeded) {
		this.onSiteUserAccountNeeded = onSiteUserAccountNeeded;
	}
	public void setOnSiteVisit(String onSiteVisit) {
		this.onSiteVisit = onSiteVisit;
	}
	public void setOnsiteUIStatus(FacilityUIStatus onsiteUIStatus) {
		this.onsiteUIStatus = onsiteUIStatus;
	}
	public void setRemoteSiteStatus(FacilityStatus remoteSiteStatus) {
		this.remoteSiteStatus = remoteSiteStatus;
	}
	public void setRemoteUIStatus(FacilityUIStatus remoteUIStatus) {
		this.remoteUIStatus = remoteUIStatus;
	}
	public void setRemoteVisit(String remoteVisit) {
		this.remoteVisit = remoteVisit;
	}
	public void setSiteAdded(String siteAdded) {
		this.siteAdded = siteAdded;
	}
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setSvvSubDetail(SVVSubscription svvSubDetail) {
		this.svvSubDetail = svvSubDetail;
	}

}
