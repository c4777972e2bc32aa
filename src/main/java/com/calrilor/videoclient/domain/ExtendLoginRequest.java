/*
 * Carries a requested token lifetime on top of BaseRequest's session fields; the setter stores the
 * value exactly as given.
 */
package com.calrilor.videoclient.domain;

public class ExtendLoginRequest extends BaseRequest {
	public static final long MAX_TIME = 144000L;
	private long tokenLifetimeDuration;

	public long getTokenLifetimeDuration() {
		return tokenLifetimeDuration;
	}

	public void setTokenLifetimeDuration(long tokenLifetimeDuration) {
		this.tokenLifetimeDuration = tokenLifetimeDuration;
	}
	
}
