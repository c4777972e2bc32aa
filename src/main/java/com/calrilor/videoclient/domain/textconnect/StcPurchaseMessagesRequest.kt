/*
 * Asks to buy a message package for an account, linked to a payment through paymentPostId. The
 * last three fields are nullable but default to false, 0 and 0.0.
 */
package com.calrilor.videoclient.domain.textconnect

import com.calrilor.videoclient.domain.BaseRequest
import java.io.Serializable

class StcPurchaseMessagesRequest(
    var accountId: Long = 0L,
    var packageId: Long = 0L,
    var isoCountryCode: String? = null,
    var zipCode: String? = null,
    var paymentPostId: String? = null,
    var autoPurchase: Boolean? = false,
    var autoPurchaseThreshold: Int? = 0,
    var taxAmount: Double? = 0.0,
) : BaseRequest(), Serializable
