/*
 * Serializable bean pairing an account id with a btn string, a subscription flag and an
 * area-of-service label; values pass through the getters and setters unchanged.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import java.io.Serializable;

public class PhoneNumber implements Serializable
{
	/**
	 * Primitive int, so an account id that was never set reads as 0.
	 */
	private int accountId;
	private String message;
	private String btn;
	/**
	 * Defaults to false until setSubscribed(true) is called, and is read through isSubscribed.
	 */
	private boolean subscribed;
	private String areaofService;
	
	public int getAccountId() {
		return accountId;
	}
	public String getAreaofService() {
		return areaofService;
	}
	public String getBtn() {
		return btn;
	}
	public boolean isSubscribed() {
		return subscribed;
	}
	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}
	public void setAreaofService(String areaofService) {
		this.areaofService = areaofService;
	}
	public void setBtn(String btn) {
		this.btn = btn;
	}
	public void setSubscribed(boolean subscribed) {
		this.subscribed = subscribed;
	}
	
}
