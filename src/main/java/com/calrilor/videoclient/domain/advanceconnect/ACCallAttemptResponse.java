/*
 * Wraps a single CallAttempt as the result of a BaseResponse, with a plain getter and setter for
 * it.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.BaseResponse;

public class ACCallAttemptResponse extends BaseResponse {
	private CallAttempt result;

	public CallAttempt getResult() {
		return result;
	}
	public void setResult(CallAttempt result) {
		this.result = result;
	}
}
