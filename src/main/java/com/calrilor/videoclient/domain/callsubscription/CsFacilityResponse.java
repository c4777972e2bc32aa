package com.calrilor.videoclient.domain.callsubscription;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

/**
 * This class is the capture of the cs facility response.
 */
public final class CsFacilityResponse extends BaseResponse {

    /**
     * Null until set, so callers must handle a missing list apart from an empty one.
     */
    private List<CsFacility> resultList;

    public final List<CsFacility> getResultList() {
        return this.resultList;
    }

    public final void setResultList(List<CsFacility> resultList) {
        this.resultList = resultList;
    }
}
