/*
 * Nests a second BaseResponse in result, on top of the inherited BaseResponse fields.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseResponse;

public class EmSendMessageResponse extends BaseResponse{
    /**
     * Package-private, so code in this package can reach it without the accessors.
     */
    BaseResponse result;

    public BaseResponse getResult() {
        return result;
    }

    public void setResult(BaseResponse result) {
        this.result = result;
    }
}
