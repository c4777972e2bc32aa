/*
 * Wraps a list of VideogramHistory entries in a BaseResponse; resultList stays null until
 * setResultList is called, and getResultList returns that same list object.
 */
package com.calrilor.videoclient.domain.videogram;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

public final class VideogramHistoryResponse extends BaseResponse {
    private List<VideogramHistory> resultList;

    public final List<VideogramHistory> getResultList() {
        return resultList;
    }

    public final void setResultList(List<VideogramHistory> resultList) {
        this.resultList = resultList;
    }
}
