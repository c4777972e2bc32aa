/*
 * Describes one account entry as a Serializable bean. It holds an account code and id, status and
 * type as id and name pairs, a relationship id and name pair, a service code with a message, a
 * service product id and two flags. All members are direct getters and setters with no logic. Any
 * consistency between an id and its matching name or code is left to whoever fills the object.
 */
package com.calrilor.videoclient.domain.payment;

import java.io.Serializable;

public class ServiceProduct implements Serializable {

	private String accountCode;
	private long accountId;
	/**
	 * Status comes as a String code, a long id and a String name. Nothing here keeps the three in
	 * step, so setting one leaves the others unchanged.
	 */
	private String accountStatusCode;
	private long accountStatusId;
	private String accountStatusName;
	private long accountTypeId;
	private String accountTypeName;
	/**
	 * Free-form String whose meaning this class does not define.
	 */
	private String customField1;
	private String passcode;
	private long relationshipId;
	private String relationshipName;
	/**
	 * serviceCode is a long, although accountCode and accountStatusCode are Strings, and it reads
	 * 0 when never set.
	 */
	private long serviceCode;
	private String serviceMessage;
	private long serviceProductId;
	/**
	 * Both flags default to false, so an object built without setSignedUp or setWebViewable reads
	 * as not signed up and not web viewable.
	 */
	private boolean signedUp;
	private boolean webViewable;
	
	public String getAccountCode() {
		return accountCode;
	}
	public long getAccountId() {
		return accountId;
	}
	public String getAccountStatusCode() {
		return accountStatusCode;
	}
	public long getAccountStatusId() {
		return accountStatusId;
	}
	public String getAccountStatusName() {
		return accountStatusName;
	}
	public long getAccountTypeId() {
		return accountTypeId;
	}
	public String getAccountTypeName() {
		return accountTypeName;
	}
	public String getCustomField1() {
		return customField1;
	}
	public String getPasscode() {
		return passcode;
	}
	public long getRelationshipId() {
		return relationshipId;
	}
	
	public String getRelationshipName() {
		return relationshipName;
	}
	public long getServiceCode() {
		return serviceCode;
	}
	public String getServiceMessage() {
		return serviceMessage;
	}
	public long getServiceProductId() {
		return serviceProductId;
	}
	public boolean isSignedUp() {
		return signedUp;
	}
	public boolean isWebViewable() {
		return webViewable;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}
	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}
	public void setAccountStatusCode(String accountStatusCode) {
		this.accountStatusCode = accountStatusCode;
	}
	public void setAccountStatusId(long accountStatusId) {
		this.accountStatusId = accountStatusId;
	}

	public void setAccountStatusName(String accountStatusName) {
		this.accountStatusName = accountStatusName;
	}
	public void setAccountTypeId(long accountTypeId) {
		this.accountTypeId = accountTypeId;
	}
	public void setAccountTypeName(String accountTypeName) {
		this.accountTypeName = accountTypeName;
	}
	public void setCustomField1(String customField1) {
		this.customField1 = customField1;
	}
	public void setPasscode(String passcode) {
		this.passcode = passcode;
	}
	public void setRelationshipId(long relationshipId) {
		this.relationshipId = relationshipId;
	}
	public void setRelationshipName(String relationshipName) {
		this.relationshipName = relationshipName;
	}
	public void setServiceCode(long serviceCode) {
		this.serviceCode = serviceCode;
	}
	public void setServiceMessage(String serviceMessage) {
		this.serviceMessage = serviceMessage;
	}
	public void setServiceProductId(long serviceProductId) {
		this.serviceProductId = serviceProductId;
	}
	public void setSignedUp(boolean signedUp) {
		this.signedUp = signedUp;
	}
	public void setWebViewable(boolean webViewable) {
		this.webViewable = webViewable;
	}
}
