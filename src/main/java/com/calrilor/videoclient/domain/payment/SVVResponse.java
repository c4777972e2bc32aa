/*
 * Holds an error code, a message and a nested SVVDetailResponse as a mutable Serializable bean,
 * and VideoCallPayment keeps one in its svvResponse field.
 */
package com.calrilor.videoclient.domain.payment;

import java.io.Serializable;

public class SVVResponse implements Serializable {

	/**
	 * Reads 0 until set, so an unset code and an explicit 0 look the same.
	 */
	private long errorCode;
	private String message;
	private SVVDetailResponse svvDetailResponse;

	public long getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}

	public SVVDetailResponse getSvvDetailResponse() {
		return svvDetailResponse;
	}

	public void setErrorCode(long errorCode) {
		this.errorCode = errorCode;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSvvDetailResponse(SVVDetailResponse svvDetailResponse) {
		this.svvDetailResponse = svvDetailResponse;
	}
	
	
}
