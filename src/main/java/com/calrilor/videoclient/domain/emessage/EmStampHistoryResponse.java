/*
 * Adds resultList, a list of EmStampHistory entries, to BaseResponse. The list is stored by
 * reference and is null until set.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

public class EmStampHistoryResponse extends BaseResponse {
    private List<EmStampHistory> resultList;

    public List<EmStampHistory> getResultList() {
        return resultList;
    }

    public void setResultList(List<EmStampHistory> resultList) {
        this.resultList = resultList;
    }
}
