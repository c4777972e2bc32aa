/*
 * Response wrapper that adds a list of Country entries to BaseResponse.
 */
package com.calrilor.videoclient.domain.createaccount;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

public class CountryResponse extends BaseResponse {

    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    List<Country> resultList;

    public List<Country> getResultList() {
        return resultList;
    }

    public void setResultList(List<Country> resultList) {
        this.resultList = resultList;
    }

}
