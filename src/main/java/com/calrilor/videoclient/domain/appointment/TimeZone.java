/*
 * Pairs a time zone identifier string with a separate display string; neither is parsed or checked
 * against the other.
 */
package com.calrilor.videoclient.domain.appointment;

import java.io.Serializable;

public class TimeZone implements Serializable {

	private String displayTimeZone;
	private String timeZone; 
	
	public String getDisplayTimeZone() {
		return displayTimeZone;
	}
	public String getTimeZone() {
		return timeZone;
	}
	public void setDisplayTimeZone(String displayTimeZone) {
		this.displayTimeZone = displayTimeZone;
	}
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
	
	
}
