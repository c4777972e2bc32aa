/*
 * Response wrapper that adds a list of IcCallHistory entries to BaseResponse's fields; the same
 * list reference is stored and returned, so it stays null until set.
 */
package com.calrilor.videoclient.domain.inboundconnect;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

public final class IcCallHistoryResponse extends BaseResponse {
    private List<IcCallHistory> resultList;

    public final List<IcCallHistory> getResultList() {
        return this.resultList;
    }

    public final void setResultList(List<IcCallHistory> resultList) {
        this.resultList = resultList;
    }
}
