/*
 * Wraps one Rates object as a BaseResponse result; it is null until setResult is called.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.appointment.Rates;

public class RatesResponse extends BaseResponse {
    private Rates result;

    public Rates getResult() {
        return result;
    }

    public void setResult(Rates result) {
        this.result = result;
    }
}
