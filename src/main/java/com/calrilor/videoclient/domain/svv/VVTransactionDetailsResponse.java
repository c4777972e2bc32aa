/*
 * Wraps one VVTransactionDetails as the result of a BaseResponse, and that result is null until
 * setResult is called.
 */
package com.calrilor.videoclient.domain.svv;

import com.calrilor.videoclient.domain.BaseResponse;

public final class VVTransactionDetailsResponse extends BaseResponse {

    private VVTransactionDetails result;

    public final VVTransactionDetails getResult() {
        return this.result;
    }

    public final void setResult(VVTransactionDetails result) {
        this.result = result;
    }
}
