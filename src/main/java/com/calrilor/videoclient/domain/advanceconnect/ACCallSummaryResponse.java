/*
 * Wraps a list of CallSummary entries as the result of a BaseResponse, with a plain getter and
 * setter for it.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

public class ACCallSummaryResponse extends BaseResponse {
	private List<CallSummary> resultList;

	public List<CallSummary> getResultList() {
		return resultList;
	}

	public void setResultList(List<CallSummary> resultList) {
		this.resultList = resultList;
	}
}
