/*
 * Response wrapper adding a list of EmEcard entries to BaseResponse.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

public class EmEcardsResponse extends BaseResponse {

    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<EmEcard> resultList;

    public List<EmEcard> getResultList() {
        return resultList;
    }

    public void setResultList(List<EmEcard> resultList) {
        this.resultList = resultList;
    }
}
