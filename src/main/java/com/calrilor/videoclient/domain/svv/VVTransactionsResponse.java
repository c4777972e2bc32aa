/*
 * Wraps a list of VVTransaction entries on a BaseResponse. resultList is null until it is set, and
 * setResultList keeps the caller's list rather than a copy.
 */
package com.calrilor.videoclient.domain.svv;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

public final class VVTransactionsResponse extends BaseResponse {

    private List<VVTransaction> resultList;

    public final List<VVTransaction> getResultList() {
        return this.resultList;
    }

    public final void setResultList(List<VVTransaction> resultList) {
        this.resultList = resultList;
    }
}
