/*
 * Wraps a single AccountDetail as the result of a BaseResponse, with a plain getter and setter for
 * it.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.BaseResponse;

public class AccountDetailsResponse extends BaseResponse {

	private AccountDetail result;

	public AccountDetail getResult() {
		return result;
	}

	public void setResult(AccountDetail result) {
		this.result = result;
	}
}
