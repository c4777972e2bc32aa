/*
 * Request body that describes the client context when a session is set up, extending BaseRequest
 * with identity, site, timing and feature fields. Two static ints give the profile type codes 210
 * and 200, but nothing here writes them into pType; a caller has to pass one to setpType. Every
 * other member stores or returns a field unchanged.
 */
package com.calrilor.videoclient.domain;

public class RequestClientContextInfo extends BaseRequest {

	/**
	 * Static and not final, so these two values are shared by all instances and can be reassigned
	 * at runtime; they are 210 and 200 unless changed.
	 */
	public static int PTYPE_ATTORNEY = 210;
	public static int PTYPE_FF = 200;

	/**
	 * Explicit no-argument constructor; every field then holds its Java default.
	 */
	public RequestClientContextInfo() {}

	private String contactId;
	private String firstName;
	private String lastName;
	private String loginUname;
	private String migrationIndicator;
	/**
	 * Defaults to 0, which matches neither PTYPE constant until setpType is called. Its accessors
	 * are named getpType and setpType, keeping the lowercase p.
	 */
	private int pType;
	private String siteId;
	/**
	 * int value with no unit applied in this class; it reads as 0 when unset.
	 */
	private int tokenLifetimeDuration;
	private String uniqueUid;
	/**
	 * A long that is stored as given; the class does not fill it from the clock, so it stays 0
	 * unless a caller sets it.
	 */
	private long utcTime;
	/**
	 * int code that defaults to 0, stored and returned unchanged.
	 */
	private int videoFeaturesOptionsCode;
	private String visitorType;
	
	public String getContactId() {
		return contactId;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getLoginUname() {
		return loginUname;
	}

	public String getMigrationIndicator() {
		return migrationIndicator;
	}

	public String getSiteId() {
		return siteId;
	}

	public int getTokenLifetimeDuration() {
		return tokenLifetimeDuration;
	}

	public String getUniqueUid() {
		return uniqueUid;
	}

	public long getUtcTime() {
		return utcTime;
	}

	public int getVideoFeaturesOptionsCode() {
		return videoFeaturesOptionsCode;
	}

	public String getVisitorType() {
		return visitorType;
	}

	public int getpType() {
		return pType;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setLoginUname(String loginUname) {
		this.loginUname = loginUname;
	}

	public void setMigrationIndicator(String migrationIndicator) {
		this.migrationIndicator = migrationIndicator;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setTokenLifetimeDuration(int tokenLifetimeDuration) {
		this.tokenLifetimeDuration = tokenLifetimeDuration;
	}

	public void setUniqueUid(String uniqueUid) {
		this.uniqueUid = uniqueUid;
	}

	public void setUtcTime(long utcTime) {
		this.utcTime = utcTime;
	}

	public void setVideoFeaturesOptionsCode(int videoFeaturesOptionsCode) {
		this.videoFeaturesOptionsCode = videoFeaturesOptionsCode;
	}

	public void setVisitorType(String visitorType) {
		this.visitorType = visitorType;
	}

	public void setpType(int pType) {
		this.pType = pType;
	}

}
