/*
 * Wraps the list of State entries, which is null until set and is returned as the stored reference
 * without copying.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.facility.State;

import java.util.List;

public class FacilityStateResponse extends BaseResponse {
	private List<State> resultList;

	public FacilityStateResponse(){}

	public List<State> getResultList() {
		return resultList;
	}

	public void setResultList(List<State> resultList) {
		this.resultList = resultList;
	}		
}
