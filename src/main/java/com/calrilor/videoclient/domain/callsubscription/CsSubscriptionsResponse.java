package com.calrilor.videoclient.domain.callsubscription;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

/**
 * This class is the capture of the cs subscriptions response.
 */
public final class CsSubscriptionsResponse extends BaseResponse {

    /**
     * Null until set, so callers must handle a missing list apart from an empty one.
     */
    private List<CsSubscription> resultList;

    public final List<CsSubscription> getResultList() {
        return this.resultList;
    }

    public final void setResultList(List<CsSubscription> resultList) {
        this.resultList = resultList;
    }
}
