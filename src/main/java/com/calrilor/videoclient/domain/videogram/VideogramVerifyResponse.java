/*
 * Carries a BaseResponse result as a boxed Integer, so it is null until set, and unboxing it then
 * throws NullPointerException.
 */
package com.calrilor.videoclient.domain.videogram;

import com.calrilor.videoclient.domain.BaseResponse;

public final class VideogramVerifyResponse extends BaseResponse {
    private Integer result;

    public final Integer getResult() {
        return result;
    }

    public final void setResult(Integer result) {
        this.result = result;
    }
}
