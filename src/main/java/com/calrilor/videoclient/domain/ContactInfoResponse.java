/*
 * Wraps a single ContactInfo result next to the data inherited from BaseResponse.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.payment.ContactInfo;

public class ContactInfoResponse extends BaseResponse {
	private ContactInfo result;

	public ContactInfoResponse(){}

	public ContactInfo getResult() {
		return result;
	}

	public void setResult(ContactInfo result) {
		this.result = result;
	}
}
