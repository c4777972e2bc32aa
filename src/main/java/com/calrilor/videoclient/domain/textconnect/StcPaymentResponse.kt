/*
 * Wraps a payment result in a BaseResponse. The result stays null until it is set.
 */
package com.calrilor.videoclient.domain.textconnect

import com.calrilor.videoclient.domain.BaseResponse
import java.io.Serializable

class StcPaymentResponse(
    var result: Result? = null,
) : BaseResponse(), Serializable {

    /**
     * Declared as an inner class, so each Result keeps a reference to the response that encloses
     * it.
     */
    inner class Result(
        var totalPaymentAmount: Double = 0.0,
        var lastFourDigit: String? = null,
        var transactionField: String? = null,
        var paymentPostId: String? = null,
    ) : Serializable
}
