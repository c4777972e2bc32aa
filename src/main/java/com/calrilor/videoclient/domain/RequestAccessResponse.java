/*
 * Holds a list of RequestAccess entries as resultList, passing the same list reference in and out
 * without copying.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.facility.RequestAccess;

import java.util.List;

public class RequestAccessResponse extends BaseResponse {

	private List<RequestAccess> resultList;

	public List<RequestAccess> getResultList() {
		return resultList;
	}

	public void setResultList(List<RequestAccess> resultList) {
		this.resultList = resultList;
	}

}
