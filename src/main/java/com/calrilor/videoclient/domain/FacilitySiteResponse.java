/*
 * Wraps a list of FacilityAdd entries; the field and its accessors use the concrete ArrayList
 * type, and the field has package access.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.facility.FacilityAdd;

import java.util.ArrayList;

public class FacilitySiteResponse extends BaseResponse {
	 ArrayList<FacilityAdd> resultList;

	public ArrayList<FacilityAdd> getResultList() {
		return resultList;
	}

	public void setResultList(ArrayList<FacilityAdd> resultList) {
		this.resultList = resultList;
	}	
}
