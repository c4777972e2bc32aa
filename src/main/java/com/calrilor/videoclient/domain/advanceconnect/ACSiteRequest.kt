package com.calrilor.videoclient.domain.advanceconnect

import com.calrilor.videoclient.domain.BaseRequest

/**
 * Advance Connect endpoint, Requests Advance Connect site information
 */
class ACSiteRequest : BaseRequest() {

    // the parameters
    var state: String? = null
    var acctType: String? = null

    /**
     * Both state and acctType are passed on every call, set or not.
     */
    override fun getParameters(): Map<String, String> {
        addParameter("state" , state)
        addParameter("acctType" , acctType)

        return super.getParameters()
    }

}
