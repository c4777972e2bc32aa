/*
 * Carries inputs for a tax quote: facility, account, location, fee amounts and package; fees
 * default to 0.0, others to null.
 */
package com.calrilor.videoclient.domain.textconnect

import com.calrilor.videoclient.domain.BaseRequest

class StcGetTaxRequest(
    var facilityId: String? = null,


    var accountId: String? = null,


    var zipCode: String? = null,


    var feeAmount: Double? = 0.0,

    var cardProcessingFeeAmount: Double? = 0.0,

    var isoCountryCode: String? = null,

    var packageId: String? = null

) : BaseRequest()
