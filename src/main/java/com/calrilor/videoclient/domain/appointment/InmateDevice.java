/*
 * Serializable bean describing one device and where it sits: contract, customer, site, location,
 * terminal group and terminal, plus its device type, IP address, operating system and site time
 * zone. Every field is a String that is set and read unchanged, with no parsing or validation, and
 * the class has no other behaviour.
 */
package com.calrilor.videoclient.domain.appointment;

import java.io.Serializable;

public class InmateDevice implements Serializable {
    /**
     * Identifiers are strings rather than numbers, so formatting such as leading zeros is
     * preserved and none of them is checked for being numeric.
     */
    private String contractId;

    private String contractProvId;

    private String customerName;

    private String deviceType;

    /**
     * Stored as text; no address parsing or format check is done.
     */
    private String ipAddress;

    private String locationId;

    private String locationName;

    private String operatingSystem;

    /**
     * Site, location, terminal group and terminal each have an id and a name that are set
     * separately, so nothing keeps a pair consistent.
     */
    private String siteId;

    private String siteName;

    private String siteProvId;

    private String siteStateCd;

    private String siteTelecoreServersGroupId;

    /**
     * A zone name held as text, not a TimeZone object; converting it is left to callers.
     */
    private String siteTimeZone;

    private String terminalGroupId;

    private String terminalGroupName;

    private String terminalId;

    private String terminalName;

    public String getContractId() {
        return this.contractId;
    }

    public String getContractProvId() {
        return this.contractProvId;
    }

    public String getCustomerName() {
        return this.customerName;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public String getLocationId() {
        return this.locationId;
    }

    public String getLocationName() {
        return this.locationName;
    }

    public String getOperatingSystem() {
        return this.operatingSystem;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public String getSiteName() {
        return this.siteName;
    }

    public String getSiteProvId() {
        return this.siteProvId;
    }

    public String getSiteStateCd() {
        return this.siteStateCd;
    }

    public String getSiteTelecoreServersGroupId() {
        return this.siteTelecoreServersGroupId;
    }

    public String getSiteTimeZone() {
        return this.siteTimeZone;
    }

    public String getTerminalGroupId() {
        return this.terminalGroupId;
    }

    public String getTerminalGroupName() {
        return this.terminalGroupName;
    }

    public String getTerminalId() {
        return this.terminalId;
    }

    public String getTerminalName() {
        return this.terminalName;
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

    public void setSiteTimeZone(String siteTimeZone) {
        this.siteTimeZone = siteTimeZone;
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

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }
}
