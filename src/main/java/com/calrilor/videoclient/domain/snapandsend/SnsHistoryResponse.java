/*
 * Extends BaseResponse with a list of SnsHistory entries; the list is null until set, and the
 * setter stores the caller's reference without copying it.
 */
package com.calrilor.videoclient.domain.snapandsend;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

public final class SnsHistoryResponse extends BaseResponse {
    private List<SnsHistory> resultList;

    public final List<SnsHistory> getResultList() {
        return this.resultList;
    }

    public final void setResultList(List<SnsHistory> resultList) {
        this.resultList = resultList;
    }
}
