/*
 * Response whose string result EmUtility.verifyInmate maps to an EmInmateStatus by constant name.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseResponse;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class EmVerifyResponse extends BaseResponse{
	String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
