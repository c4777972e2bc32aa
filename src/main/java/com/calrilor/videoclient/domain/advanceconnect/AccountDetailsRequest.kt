/*
 * Builds the account-details query from the account type, which is sent as accountType next to a
 * fixed relationship id.
 */
package com.calrilor.videoclient.domain.advanceconnect

import com.calrilor.videoclient.domain.BaseRequest

/**
 * request object for fetching account details
 */
class AccountDetailsRequest : BaseRequest() {

    // the parameters
    var acctType: String? = null

    override fun getParameters(): Map<String, String> {
        // No field can change this value; it is always "1".
        addParameter("relationShipId" , "1")
        addParameter("accountType" , acctType)

        return super.getParameters()
    }

}
