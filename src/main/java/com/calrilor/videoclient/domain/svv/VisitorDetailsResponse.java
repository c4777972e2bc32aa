/*
 * Wraps one VisitorDetails result on a BaseResponse, and that result stays null until setResult is
 * called.
 */
package com.calrilor.videoclient.domain.svv;

import com.calrilor.videoclient.domain.BaseResponse;

public class VisitorDetailsResponse extends BaseResponse {

    private VisitorDetails result;

    public VisitorDetails getResult() {
        return this.result;
    }

    public void setResult(VisitorDetails visitorDetails) {
        this.result = visitorDetails;
    }
}
