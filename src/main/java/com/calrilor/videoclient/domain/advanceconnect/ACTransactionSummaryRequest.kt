package com.calrilor.videoclient.domain.advanceconnect

import com.calrilor.videoclient.domain.BaseRequest

/**
 * Advance Connect endpoint, Requests Advance Connect account transaction summary
 */
class ACTransactionSummaryRequest : BaseRequest() {

    // the parameters
    var acctType: String? = null

    /**
     * acctType is the only parameter this request adds to the base ones.
     */
    override fun getParameters(): Map<String, String> {
        addParameter("acctType" , acctType)

        return super.getParameters()
    }

}
