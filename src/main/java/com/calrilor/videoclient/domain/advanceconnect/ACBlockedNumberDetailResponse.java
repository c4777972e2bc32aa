/*
 * Wraps a list of BlockCallInfo entries as the result of a BaseResponse; the list field has
 * package access.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

public class ACBlockedNumberDetailResponse extends BaseResponse {
	List<BlockCallInfo> resultList;

	public List<BlockCallInfo> getResultList() {
		return resultList;
	}

	public void setResultList(List<BlockCallInfo> resultList) {
		this.resultList = resultList;
	}


}
