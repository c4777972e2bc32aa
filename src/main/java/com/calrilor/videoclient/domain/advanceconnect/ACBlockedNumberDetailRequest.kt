/*
 * Builds the blocked-number lookup query: getParameters passes country code, phone number and
 * account id to addParameter, then returns the map that BaseRequest assembles.
 */
package com.calrilor.videoclient.domain.advanceconnect

import com.calrilor.videoclient.domain.BaseRequest

/**
 * Advance Connect endpoint, Blocked number request object
 */
class ACBlockedNumberDetailRequest : BaseRequest() {

    var countryCode: String? = null
    var phoneNumber: String? = null
    var accountId: String? = null

    override fun getParameters(): Map<String, String> {
        addParameter("countryCode" , countryCode)
        addParameter("phoneNumber" , phoneNumber)
        addParameter("accountId" , accountId)

        return super.getParameters()
    }

}
