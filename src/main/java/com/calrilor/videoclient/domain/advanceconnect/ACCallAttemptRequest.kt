package com.calrilor.videoclient.domain.advanceconnect

import com.calrilor.videoclient.domain.BaseRequest

/**
 * Advance Connect endpoint, Gets more details on a call advance connect
 */
class ACCallAttemptRequest : BaseRequest() {

    // the parameters
    var dialCode: String? = null
    var phoneNumber: String? = null
    var accountId: String? = null

    /**
     * Same keys as the blocked-number request, except the code goes out as dialCode, not
     * countryCode.
     */
    override fun getParameters(): Map<String, String> {
        addParameter("dialCode" , dialCode)
        addParameter("phoneNumber" , phoneNumber)
        addParameter("accountId" , accountId)

        return super.getParameters()
    }
}
