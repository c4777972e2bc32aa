package com.calrilor.videoclient.domain.callsubscription;

import com.calrilor.videoclient.domain.BaseResponse;

import java.util.List;

/**
 * This class is the capture of the cs subscription plans response.
 */
public final class CsSubscriptionPlansResponse extends BaseResponse {

    /**
     * Null until set, and it may also be empty. Callers must handle both cases.
     */
    private List<CsSubscriptionPlan> resultList;

    public final List<CsSubscriptionPlan> getResultList() {
        return this.resultList;
    }

    public final void setResultList(List<CsSubscriptionPlan> resultList) {
        this.resultList = resultList;
    }
}
