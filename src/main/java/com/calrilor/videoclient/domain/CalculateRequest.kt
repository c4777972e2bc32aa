/*
 * Carries the inputs for a calculation on an account amount, adding each field as a named
 * parameter before the base class returns the map.
 */
package com.calrilor.videoclient.domain

import com.calrilor.videoclient.domain.enums.LegacyAccountType

class CalculateRequest : BaseRequest() {

    var acctId: String? = null
    var acctType: LegacyAccountType? = null
    var amount: Double = 0.toDouble()
    var feeAmount: Double = 0.toDouble()
    var isUseCredit: Boolean = false
    var zipCode: String? = null
    var isoCountryCode: String? = null

    override fun getParameters(): Map<String, String> {
        addParameter("acctId", acctId)
        // acctType must be set before getParameters is called, or the !! throws a
        // NullPointerException.
        addParameter("acctType", acctType!!.code)
        // Amounts are sent through Double.toString, so 5 becomes "5.0".
        addParameter("amount", amount.toString())
        addParameter("feeAmount", feeAmount.toString())
        addParameter("useCredit", isUseCredit.toString())
        addParameter("zipCode", zipCode)
        addParameter("isoCountryCode", isoCountryCode)
        return super.getParameters()
    }
}
