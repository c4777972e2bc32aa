/*
 * Wraps a list of PhoneNumber entries as the result of a BaseResponse, with a plain getter and
 * setter for it.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

public class ACAuthPhoneResponse extends BaseResponse {
	private List<PhoneNumber> resultList;

	public List<PhoneNumber> getResultList() {
		return resultList;
	}

	public void setResultList(List<PhoneNumber> resultList) {
		this.resultList = resultList;
	}
}
