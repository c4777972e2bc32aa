package com.calrilor.videoclient.domain.callsubscription;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

/**
 * This class is the capture of the cs cancel reasons response.
 */
public final class CsCancelReasonsResponse extends BaseResponse {

    /**
     * Null until set, so callers must handle a missing list apart from an empty one.
     */
    private List<CsCancelReason> resultList;

    public final List<CsCancelReason> getResultList() {
        return this.resultList;
    }

    public final void setResultList(List<CsCancelReason> resultList) {
        this.resultList = resultList;
    }
}
