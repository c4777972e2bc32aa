/*
 * Names an account and a display id as plain strings, sent next to the session fields inherited
 * from BaseRequest.
 */
package com.calrilor.videoclient.domain;

public class FacilitySaveRequest extends BaseRequest {
	private String acctId;
	private String displayId;
	
	public FacilitySaveRequest(){}

	public String getAcctId() {
		return acctId;
	}

	public String getDisplayId() {
		return displayId;
	}

	public void setAcctId(String acctId) {
		this.acctId = acctId;
	}

	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}		
}
