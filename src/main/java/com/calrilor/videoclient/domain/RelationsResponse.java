/*
 * Holds a list of InmateRelationship entries under the name resultList rather than result, passing
 * the same list reference in and out.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.appointment.InmateRelationship;

import java.util.List;

public class RelationsResponse extends BaseResponse {

	private List<InmateRelationship> resultList;

	public List<InmateRelationship> getResultList() {
		return resultList;
	}

	public void setResultList(List<InmateRelationship> resultList) {
		this.resultList = resultList;
	}

}
