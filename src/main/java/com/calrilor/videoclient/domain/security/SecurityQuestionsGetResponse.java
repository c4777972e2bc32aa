/*
 * Extends BaseResponse with a list of SecurityQuestion records; resultList is null until
 * setResultList stores the caller's list reference, which the getter then returns as is.
 */
package com.calrilor.videoclient.domain.security;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

public class SecurityQuestionsGetResponse extends BaseResponse {	
    private List<SecurityQuestion> resultList;
    
    public List<SecurityQuestion> getResultList() {
		return resultList;
	}
    
    public void setResultList(List<SecurityQuestion> resultList) {
		this.resultList = resultList;
	}
}
