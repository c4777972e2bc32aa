/*
 * Request body on top of BaseRequest that identifies an account to reopen by its type, its id and
 * its status code. All three are plain strings, each with a getter and a setter.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.BaseRequest;

public class ACReopenRequest extends BaseRequest {
	private String accountType;
	/**
	 * Held as a String here, while AccountDetail keeps accountId as a long, so callers must
	 * convert between the two forms.
	 */
	private String accountId;
	private String accountStatusCd;

	public String getAccountId() {
		return accountId;
	}

	public String getAccountStatusCd() {
		return accountStatusCd;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setAccountStatusCd(String accountStatusCd) {
		this.accountStatusCd = accountStatusCd;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
}
