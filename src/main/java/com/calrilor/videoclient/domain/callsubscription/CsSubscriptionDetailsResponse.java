package com.calrilor.videoclient.domain.callsubscription;

import com.calrilor.videoclient.domain.BaseResponse;

/**
 * This class is the capture of the cs subscription details response.
 */
public final class CsSubscriptionDetailsResponse extends BaseResponse {

    /**
     * Null until set, so check it before reading any subscription fields.
     */
    private CsSubscription result;

    public final CsSubscription getResult() {
        return this.result;
    }

    public final void setResult(CsSubscription result) {
        this.result = result;
    }
}
