/*
 * Wraps the PhoneNumber list returned after removing authorized phones, on top of BaseResponse.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

public class ACRemoveAuthPhoneResponse extends BaseResponse {
	List<PhoneNumber> resultList;

	public List<PhoneNumber> getResultList() {
		return resultList;
	}

	public void setResultList(List<PhoneNumber> resultList) {
		this.resultList = resultList;
	}
}
