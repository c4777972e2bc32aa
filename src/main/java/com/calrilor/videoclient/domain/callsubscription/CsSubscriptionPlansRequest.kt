/*
 * Builds the subscription-plans query from whichever optional filters are set, plus a fixed
 * account type.
 */
package com.calrilor.videoclient.domain.callsubscription

import com.calrilor.videoclient.domain.BaseRequest

/**
 * request object for requesting subscription plans
 */
class CsSubscriptionPlansRequest : BaseRequest() {

    var facilityId: String? = null
    var phoneNumber: String? = null
    var accountId: Long? = null
    var dialCode: String? = null

    override fun getParameters(): Map<String, String> {
        // Null fields are skipped rather than passed on, and accountId is sent as its decimal
        // text.
        facilityId?.let { addParameter("facilityId" , it) }
        phoneNumber?.let { addParameter("phoneNumber" , it) }
        accountId?.let { addParameter("accountId" , it.toString()) }
        dialCode?.let { addParameter("dialCode" , it) }
        // This is added on every call.
        addParameter("accountType" , "ADVANCECONNECT")

        return super.getParameters()
    }

}
