/*
 * Wraps one MasterAccount as a BaseResponse result, with getMasterAccount as a second name for
 * getResult.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.contact.MasterAccount;

public class MasterAccountResponse extends BaseResponse {
	private MasterAccount result;

	/**
	 * Delegates to getResult, so both return the same reference, or null when nothing is set.
	 */
	public MasterAccount getMasterAccount() {
		return getResult();
	}

	public MasterAccount getResult() {
		return result;
	}

	public void setResult(MasterAccount result) {
		this.result = result;
	}
}
