/*
 * Wraps one PaymentSummary as a BaseResponse result; the field is package-private and null until
 * set.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.payment.PaymentSummary;

public class PaymentSummaryResponse extends BaseResponse {
    PaymentSummary result;

    public PaymentSummary getResult() {
        return result;
    }

    public void setResult(PaymentSummary result) {
        this.result = result;
    }
}
