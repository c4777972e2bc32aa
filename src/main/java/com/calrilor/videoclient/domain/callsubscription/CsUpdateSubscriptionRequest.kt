/*
 * Holds the fields of a subscription update as mutable properties, and it does not override
 * getParameters.
 */
package com.calrilor.videoclient.domain.callsubscription

import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.enums.CsRenewalType

/**
 * request object for updating subscription
 */
class CsUpdateSubscriptionRequest : BaseRequest() {

    var renewalTypeCode: CsRenewalType? = null
    var rateAmount: Double = 0.00
    /**
     * This stays "CSP" unless a caller replaces it.
     */
    var serviceGroupCode: String = "CSP"
    var agencyFeeAmount: Double = 0.00
    var isoCountryCode: String? = null
    var facilityName: String? = null
    var planName: String? = null
    var zipCode: String? = null
    var transactionFee: Double = 0.00
    var ccLastFourNums: String? = null
    /**
     * Unlike the other amounts, which start at 0.00, this one can be null.
     */
    var paymentAmount: Double? = null
    var accountId: Long? = null
    var paymentPostId: String? = null
    var subscriptionId: Long? = null
}
