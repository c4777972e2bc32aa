/*
 * Wraps one ServerConstants object as a BaseResponse result; it is null until setResult is called.
 */
package com.calrilor.videoclient.domain;

public class ServerConstantsResponse extends BaseResponse {

	private ServerConstants result;

	public ServerConstants getResult() {
		return result;
	}

	public void setResult(ServerConstants result) {
		this.result = result;
	}
}
