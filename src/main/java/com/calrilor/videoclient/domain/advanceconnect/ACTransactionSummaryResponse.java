/*
 * Wraps a list of TransactionSummary entries as the result of a BaseResponse, with a plain getter
 * and setter for it.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

public class ACTransactionSummaryResponse extends BaseResponse {
	private List<TransactionSummary> resultList;

	public List<TransactionSummary> getResultList() {
		return resultList;
	}

	public void setResultList(List<TransactionSummary> resultList) {
		this.resultList = resultList;
	}
}
