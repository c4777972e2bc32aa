/*
 * Adds one EmUserDetail, held in result, to BaseResponse. The result is null until set and is
 * stored by reference.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseResponse;

public final class EmUserDetailsResponse extends BaseResponse {
    private EmUserDetail result;

    public final EmUserDetail getResult() {
        return this.result;
    }

    public final void setResult(EmUserDetail emUserDetail) {
        this.result = emUserDetail;
    }
}
