/*
 * Carries seventeen string fields, each exposed through a getter and a setter that return and
 * store the value unchanged. No method validates, parses or combines fields. Because equals and
 * hashCode are not overridden, two instances with identical fields still compare unequal and hash
 * separately.
 */
package com.calrilor.videoclient.domain.appointment;

import java.io.Serializable;

/**
 * Serialization works because every field is a String. Adding a field of a type that is not
 * serializable would make writing an instance throw NotSerializableException.
 */
public class VisitorDevice implements Serializable {
	private String contractId;
	private String contractProvId;
	private String customerName;
	private String deviceType;
	/**
	 * Held as free text: nothing checks that it is a well-formed address, and null is accepted.
	 */
	private String ipAddress;
	private String locationId;
	private String locationName;
	private String operatingSystem;
	private String siteId;
	private String siteName;
	private String siteProvId;
	private String siteStateCd;
	private String siteTelecoreServersGroupId;
	private String terminalGroupId;
	private String terminalGroupName;
	private String terminalId;
	private String terminalName;

	/**
	 * Fields start as null, so each getter returns null until its matching setter has run.
	 */
	public String getContractId() {
		return contractId;
	}

	public String getContractProvId() {
		return contractProvId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getLocationId() {
		return locationId;
	}

	public String getLocationName() {
		return locationName;
	}

	public String getOperatingSystem() {
		return operatingSystem;
	}

	public String getSiteId() {
		return siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public String getSiteProvId() {
		return siteProvId;
	}

	public String getSiteStateCd() {
		return siteStateCd;
	}

	public String getSiteTelecoreServersGroupId() {
		return siteTelecoreServersGroupId;
	}

	public String getTerminalGroupId() {
		return terminalGroupId;
	}

	public String getTerminalGroupName() {
		return terminalGroupName;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public String getTerminalName() {
		return terminalName;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public void setContractProvId(String contractProvId) {
		this.contractProvId = contractProvId;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setOperatingSystem(String operatingSystem) {
		this.operatingSystem = operatingSystem;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public void setSiteProvId(String siteProvId) {
		this.siteProvId = siteProvId;
	}

	public void setSiteStateCd(String siteStateCd) {
		this.siteStateCd = siteStateCd;
	}

	public void setSiteTelecoreServersGroupId(String siteTelecoreServersGroupId) {
		this.siteTelecoreServersGroupId = siteTelecoreServersGroupId;
	}

	public void setTerminalGroupId(String terminalGroupId) {
		this.terminalGroupId = terminalGroupId;
	}

	public void setTerminalGroupName(String terminalGroupName) {
		this.terminalGroupName = terminalGroupName;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	/**
	 * Like every setter in this class, this stores the reference exactly as given, including null,
	 * with no trimming or checks.
	 */
	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}
}
