/*
 * Wraps a list of SVVSite entries as the result of a BaseResponse, with a plain getter and setter
 * for it.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.schedule.SVVSite;

import java.util.List;

public class UserSitesResponse extends BaseResponse {

	private List<SVVSite> resultList;

	public List<SVVSite> getResultList() {
		return resultList;
	}

	public void setResultList(List<SVVSite> resultList) {
		this.resultList = resultList;
	}
}
