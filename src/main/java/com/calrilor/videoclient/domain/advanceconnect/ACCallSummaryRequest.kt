package com.calrilor.videoclient.domain.advanceconnect

import com.calrilor.videoclient.domain.BaseRequest

/**
 * Advance Connect endpoint, Called when detail is requested for one contact
 */
class ACCallSummaryRequest : BaseRequest() {

    // the parameters
    var dialCode: String? = null
    var phoneNumber: String? = null
    var accountId: String? = null
    var acctType: String? = null


    /**
     * Call-attempt keys plus acctType; each is passed to addParameter, whether or not its value
     * was set.
     */
    override fun getParameters(): Map<String, String> {
        addParameter("acctType" , acctType)
        addParameter("phoneNumber" , phoneNumber)
        addParameter("accountId" , accountId)
        addParameter("dialCode" , dialCode)

        return super.getParameters()
    }

}
