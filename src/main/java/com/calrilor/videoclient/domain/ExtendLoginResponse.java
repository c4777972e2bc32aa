/*
 * Returns a customer id, an expiry time and session values whose names and types match
 * BaseRequest's rsess, rtok, rdig and rttl fields.
 */
package com.calrilor.videoclient.domain;

public class ExtendLoginResponse extends BaseResponse {
	private String customerId, rdig, rsess, rtok;
	/**
	 * Both are primitive longs and read 0 when never set; nothing in this class relates expireTime
	 * to rttl.
	 */
	private long rttl, expireTime;
	
	
	public ExtendLoginResponse(){}


	public String getCustomerId() {
		return customerId;
	}


	public long getExpireTime() {
		return expireTime;
	}


	public String getRdig() {
		return rdig;
	}


	public String getRsess() {
		return rsess;
	}


	public String getRtok() {
		return rtok;
	}


	public long getRttl() {
		return rttl;
	}


	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}


	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}


	public void setRdig(String rdig) {
		this.rdig = rdig;
	}


	public void setRsess(String rsess) {
		this.rsess = rsess;
	}


	public void setRtok(String rtok) {
		this.rtok = rtok;
	}


	public void setRttl(long rttl) {
		this.rttl = rttl;
	}		
}
